package net.minecraft;

/** Stand-in for Minecraft: the chat colours the mod uses. */
public enum ChatFormatting {
    GREEN, RED
}
