/*
 * Keeps every home in memory as player UUID to a name-to-Location map; all queries and changes
 * work on that map alone. The constructor fills it through setHome, and saveHomes rewrites the
 * whole file from it, so changes reach disk only then.
 */
package net.meltelor.simplesethomes;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Keeps each player's homes by name. They are read from homes.yml when this is built and written back
 * by saveHomes.
 */
public class HomeManager {
    private final SimpleSethomes plugin;
    private final File homesFile;
    /**
     * Inner maps are LinkedHashMaps, so a player's homes list in the order first set, and setting
     * an existing name again keeps its place.
     */
    private final Map<UUID, Map<String, Location>> homes = new HashMap<>();

    public HomeManager(SimpleSethomes plugin) {
        this.plugin = plugin;
        this.homesFile = new File(plugin.getDataFolder(), "homes.yml");
        loadHomes();
    }

    private void loadHomes() {
        YamlConfiguration config = YamlConfiguration.loadConfiguration(homesFile);
        // Each home is stored as <uuid>.<name>.world, x, y, z, yaw and pitch.
        for (String uuid : config.getKeys(false)) {
            for (String name : config.getConfigurationSection(uuid).getKeys(false)) {
                String path = uuid + "." + name + ".";
                Location loc = new Location(Bukkit.getWorld(config.getString(path + "world")),
                        config.getDouble(path + "x"), config.getDouble(path + "y"), config.getDouble(path + "z"),
                        (float) config.getDouble(path + "yaw"), (float) config.getDouble(path + "pitch"));
                setHome(UUID.fromString(uuid), name, loc);
            }
        }
    }

    public void saveHomes() {
        YamlConfiguration config = new YamlConfiguration();
        // A player whose homes were all removed has an empty map, writes no keys and drops out of
        // the file.
        for (Map.Entry<UUID, Map<String, Location>> playerHomes : homes.entrySet()) {
            for (Map.Entry<String, Location> home : playerHomes.getValue().entrySet()) {
                String path = playerHomes.getKey() + "." + home.getKey() + ".";
                Location loc = home.getValue();
                config.set(path + "world", loc.getWorld().getName());
                config.set(path + "x", loc.getX());
                config.set(path + "y", loc.getY());
                config.set(path + "z", loc.getZ());
                config.set(path + "yaw", loc.getYaw());
                config.set(path + "pitch", loc.getPitch());
            }
        }
        try {
            config.save(homesFile);
        } catch (IOException e) {
            // A failed write is only logged; the caller is not told and the homes stay only in
            // memory.
            plugin.getLogger().log(Level.SEVERE, "Could not save homes to " + homesFile, e);
        }
    }

    public Set<String> getHomeNames(UUID player) {
        // Live view of the names; an unknown player gets an empty set without an entry being made.
        return homes.getOrDefault(player, Collections.emptyMap()).keySet();
    }

    public boolean hasHome(UUID player, String name) {
        return getHomeNames(player).contains(name);
    }

    public void setHome(UUID player, String name, Location location) {
        homes.computeIfAbsent(player, k -> new LinkedHashMap<>()).put(name, location);
    }

    public Location getHome(UUID player, String name) {
        return homes.getOrDefault(player, Collections.emptyMap()).get(name);
    }

    public boolean removeHome(UUID player, String name) {
        // Names match exactly, case included; an unknown player gets false.
        return homes.getOrDefault(player, Collections.emptyMap()).remove(name) != null;
    }
}
