// Stand-in for the Paper server API: only what SimpleSethomes calls.
package org.bukkit;

import org.jetbrains.annotations.NotNull;

public interface World {
    @NotNull String getName();
}
