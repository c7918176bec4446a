/*
 * Reads home limits from the plugin config, a default plus a map from permission node to limit,
 * and resolves one player's effective limit. loadConfig writes the bundled config if none exists,
 * rereads it from disk and rebuilds both values. The constructor calls it, and it can be called
 * again to pick up edits. getHomeLimit takes the largest limit among the permissions a player
 * holds, with -1 (unlimited) overriding all.
 */
package net.meltelor.simplesethomes;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class ConfigManager {
    private final SimpleSethomes plugin;
    private int defaultLimit;
    private Map<String, Integer> permissionLimits;

    public ConfigManager(SimpleSethomes plugin) {
        this.plugin = plugin;
        loadConfig();
    }

    public void loadConfig() {
        plugin.saveDefaultConfig();
        plugin.reloadConfig();

        // Falls back to 3 homes when the key is absent.
        defaultLimit = plugin.getConfig().getInt("home-limits.default", 3);

        // Load permission-based limits
        permissionLimits = new HashMap<>();
        ConfigurationSection permSection = plugin.getConfig().getConfigurationSection("home-limits.permissions");
        if (permSection != null) {
            for (String permission : permSection.getKeys(false)) {
                // Bukkit's getInt yields 0 for a non-numeric value, which never raises a limit
                // above the default unless the default is negative.
                int limit = permSection.getInt(permission);
                permissionLimits.put(permission, limit);
            }
        }
    }

    public int getHomeLimit(Player player) {
        // The highest limit among granted permissions wins, but never below the default
        int maxLimit = defaultLimit;

        for (Map.Entry<String, Integer> entry : permissionLimits.entrySet()) {
            if (player.hasPermission(entry.getKey())) {
                int limit = entry.getValue();
                if (limit == -1) {
                    // Unlimited wins at once, whatever order the map yields: with default 3 and
                    // granted limits of 10 and -1, the result is -1.
                    return -1; // Unlimited
                }
                // With default 3, granted limits of 5 and 10 give 10. A sole granted limit of 2
                // still gives 3.
                if (limit > maxLimit) {
                    maxLimit = limit;
                }
            }
        }

        return maxLimit;
    }

    public int getDefaultLimit() {
        return defaultLimit;
    }
}
