package net.minecraft.world;

/** Stand-in for Minecraft: the hand that attacks. */
public enum InteractionHand {
    MAIN_HAND
}
