package net.fabricmc.fabric.api.client.keymapping.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;

/** Stand-in for Fabric API: keeps the mods' key mappings for the host to press. */
public final class KeyMappingHelper {
    public static final List<KeyMapping> KEY_MAPPINGS = new ArrayList<>();

    private KeyMappingHelper() {}

    public static KeyMapping registerKeyMapping(KeyMapping mapping) {
        KEY_MAPPINGS.add(mapping);
        return mapping;
    }
}
