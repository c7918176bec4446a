// Stand-in for the Paper server API: only what SimpleSethomes calls.
package org.bukkit.configuration;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

public interface ConfigurationSection {
    @NotNull Set<String> getKeys(boolean deep);

    int getInt(@NotNull String path);
}
