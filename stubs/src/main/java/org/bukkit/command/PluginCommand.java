// Stand-in for the Paper server API: only what SimpleSethomes calls.
package org.bukkit.command;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PluginCommand extends Command {
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(@NotNull String name) {
        super(name);
    }

    /**
     * Null stays null here; Bukkit's PluginCommand falls back to its owning plugin.
     */
    public void setExecutor(@Nullable CommandExecutor executor) {
        this.executor = executor;
    }

    public @Nullable CommandExecutor getExecutor() {
        return executor;
    }

    public void setTabCompleter(@Nullable TabCompleter completer) {
        this.completer = completer;
    }

    public @Nullable TabCompleter getTabCompleter() {
        return completer;
    }
}
