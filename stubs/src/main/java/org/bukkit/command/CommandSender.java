// Stand-in for the Paper server API: only what SimpleSethomes calls.
package org.bukkit.command;

import net.kyori.adventure.text.Component;
import org.jetbrains.annotations.NotNull;

public interface CommandSender {
    void sendMessage(@NotNull Component message);
}
