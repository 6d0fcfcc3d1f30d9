package net.minecraft.world;

/** Stand-in for Minecraft: what an interaction listener answers. */
public enum InteractionResult {
    PASS
}
