package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.resources.Identifier;

/** Stand-in for Minecraft: a key that counts the presses not yet consumed. */
public class KeyMapping {
    private final InputConstants.Key key;
    private final Category category;
    private int clickCount;

    /**
     * The name is dropped here, while Minecraft's KeyMapping keeps it as its translation key.
     */
    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
        this.key = new InputConstants.Key(type, keyCode);
        this.category = category;
    }

    public InputConstants.Key getDefaultKey() {
        return key;
    }

    public Category getCategory() {
        return category;
    }

    /** The host presses the key. */
    public void click() {
        clickCount++;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            return new Category(id);
        }
    }
}
