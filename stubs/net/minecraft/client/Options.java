package net.minecraft.client;

/** Stand-in for Minecraft: the client options the mod reads. */
public class Options {
    /** F1 hides the GUI. */
    public boolean hideGui;
}
