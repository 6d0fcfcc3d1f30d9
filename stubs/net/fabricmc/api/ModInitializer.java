package net.fabricmc.api;

/** Stand-in for Fabric Loader: the `main` entrypoint of fabric.mod.json. */
public interface ModInitializer {
    void onInitialize();
}
