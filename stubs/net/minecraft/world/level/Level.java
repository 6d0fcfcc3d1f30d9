package net.minecraft.world.level;

/** Stand-in for Minecraft: a world, on the client's side or the server's. */
public abstract class Level {
    private final boolean clientSide;

    protected Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }
}
