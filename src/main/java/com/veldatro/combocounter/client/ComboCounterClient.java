/*
 * Wires up the client side at startup. It loads the config, registers a toggle key, passes the
 * local player's attacks to the shared tracker, advances that tracker every client tick and
 * registers the HUD element. The static TRACKER is the state that the tick handler writes and
 * ComboHud.render reads.
 */
package com.veldatro.combocounter.client;

import com.veldatro.combocounter.config.ComboConfig;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionResult;

public class ComboCounterClient implements ClientModInitializer {

    public static final ComboTracker TRACKER = new ComboTracker();
    private static KeyMapping toggleKey;

    @Override
    public void onInitializeClient() {
        // The config loads first so that the tick and render handlers, which call
        // ComboConfig.get(), see the stored values.
        ComboConfig.load();

        // Shown in the Controls screen under the mod's own category.
        toggleKey = KeyMappingHelper.registerKeyMapping(Compat.keyMapping(
                "key.combocounterhud.toggle", "key.keyboard.j", "combocounterhud", "general"));

        AttackEntityCallback.EVENT.register((player, level, hand, entity, hitResult) -> {
            // Only client-side attacks by the local player reach the tracker, so attacks from
            // anyone else never count toward the combo.
            if (level.isClientSide() && player == Minecraft.getInstance().player) {
                TRACKER.onAttack(player, entity);
            }
            // PASS lets the attack carry on unchanged, because the callback only observes it.
            return InteractionResult.PASS;
        });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The loop drains every press queued since the last tick, so two presses in one tick
            // flip the setting twice and leave it where it was. Each flip is saved.
            while (toggleKey.consumeClick()) {
                ComboConfig cfg = ComboConfig.get();
                cfg.enabled = !cfg.enabled;
                ComboConfig.save();
                if (client.player != null) {
                    client.player.sendOverlayMessage(Component.literal("Combo Counter: ")
                            .append(cfg.enabled
                                    ? Component.literal("ON").withStyle(ChatFormatting.GREEN)
                                    : Component.literal("OFF").withStyle(ChatFormatting.RED)));
                }
            }
            // The tracker ticks every tick even while the HUD is disabled, so combos keep being
            // counted.
            TRACKER.tick(client);
        });

        HudElementRegistry.addLast(
                Identifier.fromNamespaceAndPath("combocounterhud", "combo"),
                ComboHud::render);
    }
}
