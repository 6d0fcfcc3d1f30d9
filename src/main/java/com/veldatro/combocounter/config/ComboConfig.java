/*
 * Holds the HUD settings as one shared instance: load replaces it with values read from a JSON
 * file in the config directory if that file parses, then writes it straight back, and save
 * rewrites the file from the current instance.
 */
package com.veldatro.combocounter.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class ComboConfig {

    private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("combocounterhud.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Starts with the field defaults, so get returns usable values even before load runs or when
     * loading fails.
     */
    private static ComboConfig instance = new ComboConfig();

    public boolean enabled = true;
    public double x = 0.5;
    public double y = 0.60;
    public double scale = 1.0;
    public double timeoutSeconds = 3.0;
    public int minCombo = 2;
    public boolean resetOnDamage = true;
    public boolean showReach = true;
    public boolean showCrits = true;
    public boolean showBest = true;
    public boolean animate = true;

    public static ComboConfig get() {
        return instance;
    }

    public static void load() {
        try {
            if (Files.exists(PATH)) {
                try (Reader r = Files.newBufferedReader(PATH)) {
                    // Gson builds the object through its no-argument constructor, so a key missing
                    // from the file keeps its default.
                    ComboConfig c = GSON.fromJson(r, ComboConfig.class);
                    // An empty file parses to null and leaves the current instance unchanged.
                    if (c != null) instance = c;
                }
            }
            // Rewriting after every load creates the file with defaults on first run.
            save();
        } catch (Exception ignored) {
        }
    }

    public static void save() {
        try {
            Files.createDirectories(PATH.getParent());
            // Read or write errors are swallowed, so the instance in memory stays as it was.
            try (Writer w = Files.newBufferedWriter(PATH)) {
                GSON.toJson(instance, w);
            }
        } catch (Exception ignored) {
        }
    }
}
