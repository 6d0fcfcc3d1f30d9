package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

/** Stand-in for Minecraft: text in parts, each with its own colour. */
public final class Component {
    private final String text;
    private ChatFormatting color;
    private final List<Component> siblings = new ArrayList<>();

    private Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    public Component append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public Component withStyle(ChatFormatting format) {
        color = format;
        return this;
    }

    /** Each part quoted, followed by its colour where it has one. */
    @Override
    public String toString() {
        // Minecraft prints components another way, and the tests rely on this form.
        StringBuilder sb = new StringBuilder('"' + text + '"');
        if (color != null) sb.append(' ').append(color);
        for (Component c : siblings) sb.append(' ').append(c);
        return sb.toString();
    }
}
