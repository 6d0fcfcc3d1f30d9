/*
 * Plays the combo counter mod through ExampleClient and checks what it counts, draws and saves.
 * The config file is deleted and the mod started once for the whole class. Each test joins a fresh
 * level. Afterwards the GUI is shown again and the config is reset to an empty object and
 * reloaded, so one test's settings don't reach the next. shown() joins a frame's texts with '|',
 * so one assertion checks every line in draw order.
 */
package com.veldatro.combocounter.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.veldatro.combocounter.config.ComboConfig;

import example.ExampleClient;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor.Text;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Drives the mod through the example client, as the game would; runs in target/. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ComboCounterClientTest {

    /**
     * Relative, so it resolves in the working directory, as the FabricLoader stub's config dir
     * does.
     */
    private static final Path CONFIG = Path.of("config", "combocounterhud.json");
    private static final Minecraft MC = Minecraft.getInstance();

    @BeforeAll
    static void start() throws Exception {
        Files.deleteIfExists(CONFIG);
        ExampleClient.start();
    }

    @BeforeEach
    void joinWorld() {
        ExampleClient.joinWorld();
    }

    @AfterEach
    void restoreDefaults() throws IOException {
        MC.options.hideGui = false;
        // Writing {} and reloading undoes J toggles and in-memory edits such as resetOnDamage,
        // which would otherwise leak into later tests.
        Files.writeString(CONFIG, "{}");
        ComboConfig.load();
    }

    private static String shown() {
        return ExampleClient.frame().stream().map(Text::text).collect(Collectors.joining("|"));
    }

    private static void hits(int n) {
        // At 2.5 blocks the mob's box starts at x 2.2, so each hit reports 2.20 blocks; attack
        // then waits ten ticks, which recharges the swing.
        for (int i = 0; i < n; i++) ExampleClient.attackMob(2.5, true);
    }

    private static JsonElement savedConfig() throws IOException {
        return JsonParser.parseString(Files.readString(CONFIG));
    }

    /* ---- one test a job ---- */

    @Test
    @Order(1)
    void startRegistersTheKeyAndWritesTheDefaults() throws IOException {
        // Order 1 runs this before any @AfterEach has replaced the file written at start; 74 is
        // the GLFW code of J.
        KeyMapping key = KeyMappingHelper.KEY_MAPPINGS.get(0);
        assertEquals(74, key.getDefaultKey().getValue());
        assertEquals("combocounterhud:general", key.getCategory().id().toString());
        assertEquals(new Gson().toJsonTree(new ComboConfig()), savedConfig());
    }

    @Test
    void landedHitsAreCountedAndDrawn() {
        hits(1);
        // One hit draws nothing; the counter appears once a combo has more hits.
        assertEquals("", shown());
        hits(1);
        // The reach line follows the last hit: the box edge at 3.1 - 0.3 = 2.8.
        ExampleClient.attackMob(3.1, true);
        assertEquals("3x|COMBO|2.80 blocks|Best 3", shown());
        // An unconfirmed swing, a hurt flash without an attack, and a hit on the non-living boat
        // must all leave the combo at 3.
        ExampleClient.attackMob(2.5, false);
        ExampleClient.tick(3);
        ExampleClient.mob.hurtTime = 10;
        ExampleClient.tick(1);
        ExampleClient.attack(ExampleClient.boat, true);
        assertEquals("3x|COMBO|2.80 blocks|Best 3", shown());
    }

    @Test
    void comboFadesOnTimeoutBreaksOnDamageAndNewLevelWipesTheBest() {
        hits(1);
        ExampleClient.crit(2.5);
        assertEquals("2x|COMBO|2.20 blocks  •  1 crit|Best 2", shown());
        // The crit attack already waited 10 ticks, so 70 ticks (3.5 s on the 50 ms clock) find the
        // text fading; 20 more (4.5 s) clear it.
        ExampleClient.tick(60);
        List<Text> fading = ExampleClient.frame();
        assertEquals("2x", fading.get(0).text());
        assertTrue(fading.get(0).alpha() < 255);
        ExampleClient.tick(20);
        assertEquals("", shown());

        hits(3);
        // The faded combo ended, so these three hits start afresh and beat the best of 2.
        assertEquals("3x|NEW BEST COMBO!|2.20 blocks|Best 3", shown());
        ExampleClient.hurt();
        assertEquals("3x|COMBO BROKEN|2.20 blocks|Best 3", shown());
        assertEquals(0xAAAAAA, ExampleClient.frame().get(0).rgb());

        // A new level clears the best as well as the combo.
        ExampleClient.joinWorld();
        hits(2);
        assertEquals("2x|COMBO|2.20 blocks|Best 2", shown());
    }

    @Test
    void jTogglesTheCounterAndSavesIt() throws IOException {
        hits(2);
        ExampleClient.pressJ();
        var messages = MC.player.overlayMessages;
        // The Component stub's toString: each part quoted, then its colour.
        assertEquals("\"Combo Counter: \" \"OFF\" RED", messages.get(0).toString());
        assertFalse(savedConfig().getAsJsonObject().get("enabled").getAsBoolean());
        assertEquals("", shown());
        ExampleClient.pressJ();
        assertEquals("\"Combo Counter: \" \"ON\" GREEN", messages.get(1).toString());
    }

    @Test
    void settingsFileIsReadAndBadJsonLeavesTheDefaults() throws IOException {
        Files.writeString(CONFIG, "{ broken");
        ComboConfig.load();
        // Bad JSON leaves the file untouched and the defaults in force.
        assertEquals("{ broken", Files.readString(CONFIG));
        assertEquals(new Gson().toJsonTree(new ComboConfig()), new Gson().toJsonTree(ComboConfig.get()));

        // minCombo 3 hides two hits, and showReach false drops the reach line.
        Files.writeString(CONFIG, "{\"minCombo\": 3, \"showReach\": false}");
        ComboConfig.load();
        hits(2);
        assertEquals("", shown());
        hits(1);
        assertEquals("3x|COMBO|Best 3", shown());
    }

    @Test
    void hiddenGuiDrawsNothing() {
        hits(2);
        assertFalse(shown().isEmpty());
        ExampleClient.toggleGui();
        assertEquals("", shown());
    }

    /* ---- rules ---- */

    @Test
    void colourClimbsWithTheCombo() {
        assertEquals(0xFFFFFF, ComboHud.colorFor(3));
        assertEquals(0xFFFF55, ComboHud.colorFor(4));
        assertEquals(0xFFAA00, ComboHud.colorFor(6));
        assertEquals(0xFF5555, ComboHud.colorFor(10));
        assertEquals(0xFF55FF, ComboHud.colorFor(15));
    }

    @Test
    void critNeedsAFallingChargedSwingWithoutSprintGroundOrBlindness() {
        LocalPlayer p = new LocalPlayer();
        p.fallDistance = 1;
        p.onGround = false;
        assertFalse(ComboTracker.isCrit(p));
        // 10 ticks against ATTACK_DELAY 10 give strength 1.0, a full charge; at 0 the swing had no
        // charge.
        p.attackStrengthTicker = 10;
        assertTrue(ComboTracker.isCrit(p));
        p.sprinting = true;
        assertFalse(ComboTracker.isCrit(p));
        p.sprinting = false;
        p.effects.add(MobEffects.BLINDNESS);
        assertFalse(ComboTracker.isCrit(p));
        p.effects.clear();
        p.onGround = true;
        assertFalse(ComboTracker.isCrit(p));
    }

    @Test
    void reachIsToTheNearestPointOfTheBox() {
        LivingEntity target = new LivingEntity(0.6, 1.95);
        target.setPos(3, 2, 4);
        // The eye is at (0, 1.62, 0); the nearest box point is (2.7, 2, 3.7): the box's near faces
        // in x and z and its bottom at y 2.
        assertEquals(Math.sqrt(2.7 * 2.7 + 0.38 * 0.38 + 3.7 * 3.7),
                ComboTracker.reach(new LocalPlayer(), target), 1e-9);
    }

    @Test
    void damageLeavesTheComboWhenResetOnDamageIsOff() {
        // Edits the loaded config in memory only; the @AfterEach reload restores it.
        ComboConfig.get().resetOnDamage = false;
        hits(2);
        ExampleClient.hurt();
        assertEquals("2x|COMBO|2.20 blocks|Best 2", shown());
    }
}
