package example;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.InputConstants;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Util;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.EntityHitResult;

/**
 * The example that plays Minecraft with Fabric: it loads the mod's entrypoints as Fabric Loader
 * does, then drives ticks, attacks, keys and HUD frames from commands typed or piped in.
 */
public final class ExampleClient {

    private static final String HELP = "commands: hit [blocks], crit [blocks], miss, boat, hurt, wait N, key, f1, world";
    private static final Minecraft MC = Minecraft.getInstance();

    public static LivingEntity mob;
    public static Entity boat;
    private static long ticks;

    private ExampleClient() {}

    /** Like Fabric Loader: each `main` entrypoint of fabric.mod.json, then each `client` one; then the player joins a level. */
    public static void start() throws Exception {
        // The clock moves only as ticks pass, 50 ms each, unlike the game, where it follows real
        // time.
        Util.timeSource = () -> ticks * 50_000_000L;
        MC.font = new Font();
        MC.options = new Options();
        JsonObject entrypoints;
        try (Reader r = new InputStreamReader(ExampleClient.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(r).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        for (JsonElement e : entrypoints.getAsJsonArray("main")) ((ModInitializer) create(e)).onInitialize();
        for (JsonElement e : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) create(e)).onInitializeClient();
        joinWorld();
    }

    private static Object create(JsonElement className) throws ReflectiveOperationException {
        return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
    }

    /** The player joins a new client level, at the origin with a mob and a boat; then one tick passes. */
    public static void joinWorld() {
        ClientLevel level = new ClientLevel();
        LocalPlayer player = new LocalPlayer();
        mob = new LivingEntity(0.6, 1.95);
        boat = new Entity(1.375, 0.5625);
        level.addEntity(player);
        level.addEntity(mob);
        level.addEntity(boat);
        MC.level = level;
        MC.player = player;
        tick(1);
    }

    /** The player attacks the mob standing that many blocks away along x. */
    public static void attackMob(double blocks, boolean confirmed) {
        mob.setPos(blocks, 0, 0);
        attack(mob, confirmed);
    }

    /** The same attack while falling. */
    public static void crit(double blocks) {
        LocalPlayer player = MC.player;
        player.fallDistance = 1;
        player.onGround = false;
        attackMob(blocks, true);
        player.fallDistance = 0;
        player.onGround = true;
    }

    /** The player takes damage, then one tick passes. */
    public static void hurt() {
        MC.player.hurtTime = 10;
        tick(1);
    }

    /** F1 hides or shows the GUI, then one tick passes. */
    public static void toggleGui() {
        MC.options.hideGui = !MC.options.hideGui;
        tick(1);
    }

    /** The player attacks; if the server confirms it, the target's hurt flash starts. Then ten ticks pass. */
    public static void attack(Entity target, boolean confirmed) {
        LocalPlayer player = MC.player;
        InteractionResult result = AttackEntityCallback.EVENT.invoker()
                .interact(player, MC.level, InteractionHand.MAIN_HAND, target, new EntityHitResult(target));
        player.attackStrengthTicker = 0;
        if (result == InteractionResult.PASS && confirmed && target instanceof LivingEntity living) living.hurtTime = 10;
        tick(10);
    }

    /** Each tick: hurt flashes count down, the clock moves 50 ms, END_CLIENT_TICK fires. */
    public static void tick(int n) {
        for (int i = 0; i < n; i++) {
            for (Entity e : MC.level.entitiesForRendering()) e.tick();
            ticks++;
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(MC);
        }
    }

    /** Presses J, then one tick passes. */
    public static void pressJ() {
        InputConstants.Key j = InputConstants.getKey("key.keyboard.j");
        for (KeyMapping k : KeyMappingHelper.KEY_MAPPINGS) {
            if (k.getDefaultKey().equals(j)) k.click();
        }
        tick(1);
    }

    /** Draws one frame, on a GUI of 480 by 270, through the registered HUD elements. */
    public static List<GuiGraphicsExtractor.Text> frame() {
        GuiGraphicsExtractor g = new GuiGraphicsExtractor(480, 270);
        for (HudElement e : HudElementRegistry.ELEMENTS.values()) e.render(g, DeltaTracker.ZERO);
        return g.drawn;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println(HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            try {
                double blocks = words.length > 1 ? Double.parseDouble(words[1]) : 2.5;
                switch (words[0]) {
                    case "hit", "miss" -> attackMob(blocks, words[0].equals("hit"));
                    case "crit" -> crit(blocks);
                    case "boat" -> attack(boat, true);
                    case "hurt" -> hurt();
                    case "wait" -> tick(Integer.parseInt(words[1]));
                    case "key" -> pressJ();
                    case "f1" -> toggleGui();
                    case "world" -> joinWorld();
                    default -> {
                        System.out.println(HELP);
                        continue;
                    }
                }
            } catch (NumberFormatException | IndexOutOfBoundsException e) {
                System.out.println(HELP);
                continue;
            }
            List<GuiGraphicsExtractor.Text> drawn = frame();
            if (drawn.isEmpty()) System.out.println("frame: nothing drawn");
            for (GuiGraphicsExtractor.Text t : drawn) System.out.println("frame: " + t);
            for (Component m : MC.player.overlayMessages) System.out.println("overlay: " + m);
            MC.player.overlayMessages.clear();
        }
    }
}
