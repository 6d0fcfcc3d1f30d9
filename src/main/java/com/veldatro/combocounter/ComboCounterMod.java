package com.veldatro.combocounter;

import net.fabricmc.api.ModInitializer;

/**
 * Common entrypoint. Combo tracking is registered only by the client initializer.
 */
public class ComboCounterMod implements ModInitializer {
    public static final String MOD_ID = "combocounterhud";

    @Override
    public void onInitialize() {
        // Server/common side: nothing to do. All logic lives client-side.
    }
}
