package net.minecraft.client;

/** Stand-in for Minecraft: the partial tick handed to each HUD element (the mod reads none of it). */
public interface DeltaTracker {
    DeltaTracker ZERO = new DeltaTracker() {};
}
