package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

/** Stand-in for Minecraft: one HUD frame, which records each text with its place on the screen after the pose. */
public class GuiGraphicsExtractor {
    private final int width;
    private final int height;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    public final List<Text> drawn = new ArrayList<>();

    public GuiGraphicsExtractor(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void text(Font font, String text, int x, int y, int argb, boolean shadow) {
        Vector2f at = pose.transformPosition(x, y, new Vector2f());
        drawn.add(new Text(text, at.x, at.y, pose.m00(), argb & 0xFFFFFF, argb >>> 24));
    }

    /** A text drawn at x, y (its top left, in GUI pixels), with its scale, colour and alpha. */
    public record Text(String text, float x, float y, float scale, int rgb, int alpha) {
        @Override
        public String toString() {
            return String.format(Locale.ROOT, "\"%s\" at %.1f, %.1f scale %.2f #%06X alpha %d", text, x, y, scale, rgb, alpha);
        }
    }
}
