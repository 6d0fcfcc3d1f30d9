package net.minecraft.util;

import java.util.function.LongSupplier;

/** Stand-in for Minecraft: the game clock, which the host may drive through timeSource. */
public final class Util {
    /** Nanoseconds. */
    public static LongSupplier timeSource = System::nanoTime;

    private Util() {}

    public static long getMillis() {
        return timeSource.getAsLong() / 1_000_000L;
    }
}
