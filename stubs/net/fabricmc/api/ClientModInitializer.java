package net.fabricmc.api;

/** Stand-in for Fabric Loader: the `client` entrypoint of fabric.mod.json. */
public interface ClientModInitializer {
    void onInitializeClient();
}
