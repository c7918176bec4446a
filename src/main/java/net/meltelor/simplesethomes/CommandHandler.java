/*
 * Handles the /sethome, /home, /delhome and /homes commands for players, working on homes kept per
 * player UUID and replying with localized messages colored by outcome. onCommand turns away
 * non-players and handles /homes with no arguments. The other three commands need a home name and
 * go to a private method each, and every path returns true so Bukkit never prints the command's
 * usage text itself. Tab completion suggests the player's existing home names for /home and
 * /delhome. The constructor fetches all three managers from the plugin, so the plugin must create
 * them before it builds this handler.
 */
package net.meltelor.simplesethomes;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CommandHandler implements CommandExecutor, TabCompleter {
    private final SimpleSethomes plugin;
    private final HomeManager homeManager;
    private final MessageManager messageManager;
    private final ConfigManager configManager;

    public CommandHandler(SimpleSethomes plugin) {
        this.plugin = plugin;
        this.homeManager = plugin.getHomeManager();
        this.messageManager = plugin.getMessageManager();
        this.configManager = plugin.getConfigManager();
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player player)) {
            String message = messageManager.getMessage("commands.player-only");
            sender.sendMessage(Component.text(message, NamedTextColor.RED));
            return true;
        }

        // Branching uses the registered command name rather than the typed label, so aliases reach
        // the same case, and lowercasing makes the comparison case-insensitive.
        String cmdName = command.getName().toLowerCase();

        // Handle /homes command - it doesn't need arguments
        if (cmdName.equals("homes")) {
            return listHomes(player);
        }

        // For other commands, check for arguments
        if (args.length < 1) {
            // The label is what the player actually typed, so the usage hint repeats their alias
            // rather than the canonical name.
            Map<String, String> replacements = new HashMap<>();
            replacements.put("command", label);
            String message = messageManager.getMessage("commands.usage-with-name", replacements);
            sender.sendMessage(Component.text(message, NamedTextColor.RED));
            return true;
        }

        // Only the first argument is used as the home name, and any further arguments are ignored.
        String homeName = args[0];

        switch (cmdName) {
            case "sethome":
                return setHome(player, homeName);
            case "home":
                return teleportHome(player, homeName);
            case "delhome":
                return delHome(player, homeName);
            // Any other command name routed here is accepted with no reply.
            default:
                return true;
        }
    }

    private boolean setHome(Player player, String name) {
        int currentHomes = homeManager.getHomeNames(player.getUniqueId()).size();
        int limit = configManager.getHomeLimit(player);

        // A limit of -1 means unlimited. Overwriting a name the player already has is allowed even
        // at the limit: with limit 3 and homes a, b, c, /sethome a succeeds but /sethome d is
        // refused.
        if (limit != -1 && currentHomes >= limit && !homeManager.hasHome(player.getUniqueId(), name)) {
            Map<String, String> replacements = new HashMap<>();
            replacements.put("limit", String.valueOf(limit));
            String message = messageManager.getMessage("sethome.limit-reached", replacements);
            player.sendMessage(Component.text(message, NamedTextColor.RED));
            return true;
        }

        // Stores the player's current location under the name, which also replaces an existing
        // home of that name.
        homeManager.setHome(player.getUniqueId(), name, player.getLocation());
        String message = messageManager.getMessage("sethome.success", "home", name);
        player.sendMessage(Component.text(message, NamedTextColor.GREEN));
        return true;
    }

    private boolean teleportHome(Player player, String name) {
        // A null result means the player has no home by that name, so nothing is teleported.
        Location loc = homeManager.getHome(player.getUniqueId(), name);
        if (loc == null) {
            String message = messageManager.getMessage("home.not-found", "home", name);
            player.sendMessage(Component.text(message, NamedTextColor.RED));
            return true;
        }

        player.teleport(loc);
        String message = messageManager.getMessage("home.success", "home", name);
        player.sendMessage(Component.text(message, NamedTextColor.GREEN));
        return true;
    }

    private boolean delHome(Player player, String name) {
        // The boolean from removeHome alone picks between the success and not-found replies.
        if (homeManager.removeHome(player.getUniqueId(), name)) {
            String message = messageManager.getMessage("delhome.success", "home", name);
            player.sendMessage(Component.text(message, NamedTextColor.GREEN));
        } else {
            String message = messageManager.getMessage("delhome.not-found", "home", name);
            player.sendMessage(Component.text(message, NamedTextColor.RED));
        }
        return true;
    }

    private boolean listHomes(Player player) {
        Set<String> homes = homeManager.getHomeNames(player.getUniqueId());
        int limit = configManager.getHomeLimit(player);

        if (homes.isEmpty()) {
            String message = messageManager.getMessage("homes.no-homes");
            player.sendMessage(Component.text(message, NamedTextColor.GOLD));
        } else {
            // Names appear in the iteration order of the returned set, joined by commas.
            String homesList = String.join(", ", homes);
            Map<String, String> replacements = new HashMap<>();
            replacements.put("current", String.valueOf(homes.size()));
            // The -1 "unlimited" value is shown as the ∞ symbol instead of a number.
            replacements.put("limit", limit == -1 ? "∞" : String.valueOf(limit));
            replacements.put("homes", homesList);
            String message = messageManager.getMessage("homes.list-with-count", replacements);
            player.sendMessage(Component.text(message, NamedTextColor.GOLD));
        }
        return true;
    }

    @Nullable
    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player player)) {
            return Collections.emptyList();
        }

        String cmdName = command.getName().toLowerCase();

        // Only provide tab completion for /home and /delhome commands
        if (args.length == 1 && (cmdName.equals("home") || cmdName.equals("delhome"))) {
            Set<String> homes = homeManager.getHomeNames(player.getUniqueId());
            // Prefix matching ignores case but returns names in their stored casing: typing "ba"
            // offers both "base" and "BackUp".
            String current = args[0].toLowerCase();
            return homes.stream()
                    .filter(h -> h.toLowerCase().startsWith(current))
                    .collect(Collectors.toList());
        }

        // An empty list rather than null keeps Bukkit from falling back to suggesting online
        // player names.
        return Collections.emptyList();
    }
}
