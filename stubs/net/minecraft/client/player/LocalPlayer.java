package net.minecraft.client.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

/** Stand-in for Minecraft: the player at this client; the host shows its overlay messages. */
public class LocalPlayer extends Player {
    public final List<Component> overlayMessages = new ArrayList<>();

    public void sendOverlayMessage(Component message) {
        overlayMessages.add(message);
    }
}
