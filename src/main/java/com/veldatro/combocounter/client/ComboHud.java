/*
 * Draws the combo HUD each frame from the tracker's public fields and the config. It shows the
 * live streak, a fading copy of a streak that just ended, or nothing. Below an anchor set by the
 * config's fractional position and scale, it stacks a large number, a status label, an optional
 * reach and crit line and an optional best line. Each piece goes through drawCentered, which
 * scales the text about its own center with the pose stack.
 */
package com.veldatro.combocounter.client;

import com.veldatro.combocounter.config.ComboConfig;

import java.util.Locale;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.util.Util;

import org.joml.Matrix3x2fStack;

public final class ComboHud {

    /**
     * A streak that has ended stays on screen this many milliseconds while it fades out.
     */
    private static final long FADE_MS = 900;
    private static final long POP_MS = 180;

    private ComboHud() {}

    public static void render(GuiGraphicsExtractor g, DeltaTracker deltaTracker) {
        ComboConfig cfg = ComboConfig.get();
        Minecraft mc = Minecraft.getInstance();
        if (!cfg.enabled || mc.player == null) return;

        // Respect F1 / hidden GUI.
        if (Compat.isHudHidden(mc)) return;

        ComboTracker t = ComboCounterClient.TRACKER;
        long now = Util.getMillis();

        // Resolve what we're displaying: the live streak, the tail of one that
        // just ended, or nothing at all.
        int shown;
        int crits;
        float alpha;
        boolean ended;

        // A live streak at or above minCombo takes priority. For an ended streak, alpha falls
        // linearly: 450 ms after the end it is 1 - 450/900 = 0.5.
        if (t.combo >= cfg.minCombo) {
            shown = t.combo;
            crits = t.crits;
            alpha = 1f;
            ended = false;
        } else if (t.lastCombo >= cfg.minCombo && now - t.endMs < FADE_MS) {
            shown = t.lastCombo;
            crits = t.lastCrits;
            alpha = 1f - (now - t.endMs) / (float) FADE_MS;
            ended = true;
        } else {
            return;
        }

        Font font = mc.font;
        float s = (float) cfg.scale;
        // cfg.x and cfg.y are fractions of the GUI size, so x = 0.5 on a 480-wide GUI puts the
        // center at 240.
        float cx = (float) (g.guiWidth() * cfg.x);
        float y = (float) (g.guiHeight() * cfg.y);

        // Big pop that eases back down on every hit. Purely cosmetic.
        float pop = 1f;
        if (cfg.animate && !ended) {
            // k runs from 1 down to 0 over POP_MS. The scale therefore starts at 1.45 right after
            // a hit, and 90 ms later k = 0.5 gives 1.1125.
            float k = 1f - Math.min(1f, (now - t.popMs) / (float) POP_MS);
            pop = 1f + 0.45f * k * k;
        }

        /* ---- big combo number ---- */

        int numColor = ended && t.endReason == ComboTracker.EndReason.DAMAGE
                ? 0xAAAAAA
                : colorFor(shown);

        float big = 2.4f * s;
        // Each center sits 4.5 times its scale below the top, half of a nine-pixel text line, so
        // the lines stack without overlapping.
        drawCentered(g, font, shown + "x", cx, y + 4.5f * big, big * pop, numColor, alpha);

        /* ---- status line ---- */

        float ly = y + 9f * big + 3f * s;
        String label;
        int labelColor;
        if (ended && t.endReason == ComboTracker.EndReason.DAMAGE) {
            label = "COMBO BROKEN";
            labelColor = 0xFF5555;
        } else if (!ended ? t.newBest : t.lastWasBest) {
            label = "NEW BEST COMBO!";
            labelColor = 0xFFD700;
        } else {
            label = "COMBO";
            labelColor = 0xFFFFFF;
        }
        drawCentered(g, font, label, cx, ly + 4.5f * s, s, labelColor, alpha);

        /* ---- stats line ---- */

        StringBuilder info = new StringBuilder();
        // lastReach stays at -1 until a hit lands, so no reach is shown before the first hit.
        if (cfg.showReach && t.lastReach >= 0) {
            info.append(String.format(Locale.ROOT, "%.2f blocks", t.lastReach));
        }
        if (cfg.showCrits && crits > 0) {
            if (info.length() > 0) info.append("  •  ");
            info.append(crits).append(crits == 1 ? " crit" : " crits");
        }

        float iy = ly + 11f * s;
        float small = 0.85f * s;

        if (info.length() > 0) {
            drawCentered(g, font, info.toString(), cx, iy + 4.5f * small, small, 0xC8C8C8, alpha);
            // The best line moves down only if the stats line was actually drawn.
            iy += 10f * small;
        }

        if (cfg.showBest && t.best > 0) {
            drawCentered(g, font, "Best " + t.best, cx, iy + 4.5f * small, small, 0x8C8C8C, alpha);
        }
    }

    /** White until it gets respectable, then escalates. */
    static int colorFor(int combo) {
        // The thresholds are checked from high to low and the first match wins, so a combo of 12
        // gets 0xFF5555.
        if (combo >= 15) return 0xFF55FF;
        if (combo >= 10) return 0xFF5555;
        if (combo >= 6)  return 0xFFAA00;
        if (combo >= 4)  return 0xFFFF55;
        return 0xFFFFFF;
    }

    private static void drawCentered(GuiGraphicsExtractor g, Font font, String text,
                                     float cx, float cy, float scale, int rgb, float alpha) {
        // Alpha is clamped to 5..255, so alpha 0.5 gives 127. The alpha goes into the top byte and
        // the colour's own top byte is masked off.
        int a = Math.max(5, Math.min(255, (int) (alpha * 255)));
        int argb = (a << 24) | (rgb & 0xFFFFFF);

        Matrix3x2fStack m = g.pose();
        m.pushMatrix();
        // Translating before scaling makes the text scale about (cx, cy). The -width/2 and -4
        // offsets then center the string on that point.
        m.translate(cx, cy);
        m.scale(scale, scale);
        g.text(font, text, -font.width(text) / 2, -4, argb, true);
        // Popping restores the matrix so later HUD drawing is unaffected.
        m.popMatrix();
    }
}
