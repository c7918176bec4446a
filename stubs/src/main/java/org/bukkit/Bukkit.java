// Stand-in for the Paper server API: only what SimpleSethomes calls.
package org.bukkit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Bukkit {
    // The stand-in server has one world.
    private static final World WORLD = () -> "world";

    public static @Nullable World getWorld(@NotNull String name) {
        return WORLD.getName().equals(name) ? WORLD : null;
    }
}
