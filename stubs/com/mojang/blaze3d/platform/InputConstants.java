package com.mojang.blaze3d.platform;

/** Stand-in for Minecraft: keyboard keys by name, with their GLFW codes. */
public final class InputConstants {
    private InputConstants() {}

    public enum Type { KEYSYM }

    public record Key(Type type, int value) {
        public Type getType() {
            return type;
        }

        public int getValue() {
            return value;
        }
    }

    /** "key.keyboard.j" is J; GLFW codes letters and digits as their upper-case ASCII, and -1 is unknown. */
    public static Key getKey(String name) {
        // Only letters and digits are known here, while Minecraft knows every key.
        String k = name.substring(name.lastIndexOf('.') + 1);
        boolean known = name.startsWith("key.keyboard.") && k.length() == 1 && Character.isLetterOrDigit(k.charAt(0));
        return new Key(Type.KEYSYM, known ? Character.toUpperCase(k.charAt(0)) : -1);
    }
}
