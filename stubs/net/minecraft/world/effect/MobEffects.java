package net.minecraft.world.effect;

/** Stand-in for Minecraft: the effects the mod asks about. */
public enum MobEffects {
    BLINDNESS
}
