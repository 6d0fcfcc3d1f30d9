package net.minecraft.client.gui;

/** Stand-in for Minecraft: a font whose glyphs all advance 6 pixels, as most of the game's do. */
public class Font {
    public int width(String text) {
        return text.length() * 6;
    }
}
