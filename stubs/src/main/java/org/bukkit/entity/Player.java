// Stand-in for the Paper server API: only what SimpleSethomes calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

public interface Player extends CommandSender {
    @NotNull UUID getUniqueId();

    @NotNull Location getLocation();

    boolean teleport(@NotNull Location location);

    boolean hasPermission(@NotNull String name);
}
