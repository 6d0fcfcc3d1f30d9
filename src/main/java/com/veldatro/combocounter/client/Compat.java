package com.veldatro.combocounter.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.lang.reflect.Field;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

/**
 * Thin shims over the Minecraft API the mod uses for key mappings and client options.
 */
public final class Compat {

    private Compat() {}

    /* ---------------- KeyMapping ---------------- */

    private static KeyMapping.Category CATEGORY;

    /** Builds a KeyMapping from a key name such as "key.keyboard.j" in the mod's own category. */
    public static KeyMapping keyMapping(String translationKey, String defaultKey, String modId, String categoryPath) {
        InputConstants.Key key = InputConstants.getKey(defaultKey);
        // The key type and code come from the named key, so mouse and keyboard names both work.
        return new KeyMapping(translationKey, key.getType(), key.getValue(), category(modId, categoryPath));
    }

    // Registered once and reused for every key mapping.
    private static synchronized KeyMapping.Category category(String modId, String path) {
        // Registered on the first call only. Later calls return that category whatever arguments
        // they pass.
        if (CATEGORY == null) {
            CATEGORY = KeyMapping.Category.register(Identifier.fromNamespaceAndPath(modId, path));
        }
        return CATEGORY;
    }

    /* ---------------- client options ---------------- */

    /**
     * Whether the GUI is hidden (F1). The {@code hideGui} option field is looked up
     * reflectively once; if it can't be found or read, the HUD is treated as visible.
     */
    private static Field hideGui;
    private static boolean hideGuiResolved;

    public static boolean isHudHidden(Minecraft mc) {
        // The lookup is attempted once. If it fails, hideGui stays null and every call reports the
        // HUD as visible.
        if (!hideGuiResolved) {
            hideGuiResolved = true;
            // getField finds public fields only, including inherited ones.
            try { hideGui = mc.options.getClass().getField("hideGui"); } catch (Throwable t) { /* field not available */ }
        }
        try {
            // A failed read also counts as visible, so the HUD is never hidden by an error.
            return hideGui != null && hideGui.getBoolean(mc.options);
        } catch (Throwable t) {
            return false;
        }
    }
}
