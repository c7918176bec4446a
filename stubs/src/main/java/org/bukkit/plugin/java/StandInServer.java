// Stand-in for the Paper server; not Paper's API. It loads a plug-in as the server does, then runs the
// lines typed on standard input (see README) and calls onDisable at their end.
package org.bukkit.plugin.java;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public final class StandInServer {
    // Reads plugin.yml, creates its main class with the data folder plugins/<name>/ and enables it.
    public static JavaPlugin load(ClassLoader classLoader, File serverFolder) throws ReflectiveOperationException {
        YamlConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(classLoader.getResourceAsStream("plugin.yml")));
        JavaPlugin plugin = Class.forName(description.getString("main"), true, classLoader)
                .asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
        plugin.name = description.getString("name");
        plugin.dataFolder = new File(serverFolder, "plugins/" + plugin.name);
        for (String command : description.getConfigurationSection("commands").getKeys(false)) {
            // Only command names are registered; plugin.yml aliases, usage and permission are
            // ignored, unlike on Paper.
            plugin.commands.put(command, new PluginCommand(command));
        }
        plugin.onEnable();
        return plugin;
    }

    // Runs "/<command> [args]" by the command's name, or returns the completions for "tab /<command> [partial]".
    public static List<String> dispatch(JavaPlugin plugin, CommandSender sender, String typed) {
        boolean tab = typed.startsWith("tab ");
        // Trimming drops a trailing space, so "tab /home b " completes "b", where Paper would
        // complete a new empty argument.
        String[] words = typed.substring(tab ? 4 : 0).trim().split("\\s+");
        String label = words[0].replaceFirst("^/", "").toLowerCase();
        String[] args = tab && words.length == 1 ? new String[] {""} : Arrays.copyOfRange(words, 1, words.length);
        PluginCommand command = plugin.getCommand(label);
        if (tab) {
            // A command with no completer throws here; Paper falls back to online player names.
            return command.getTabCompleter().onTabComplete(sender, command, label, args);
        }
        // The boolean result is ignored; Paper sends the command's usage message when it is false.
        command.getExecutor().onCommand(sender, command, label, args);
        return null;
    }

    public static void main(String[] args) throws Exception {
        JavaPlugin plugin = load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, StandInServer.class.getClassLoader()), new File("."));
        CommandSender console = message -> System.out.println("console <- " + ((TextComponent) message).content());
        Map<String, StandInPlayer> players = new HashMap<>();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+", 2);
            try {
                CommandSender sender = words[0].equals("console") ? console : players.computeIfAbsent(words[0], StandInPlayer::new);
                String[] action = words[1].split("\\s+");
                if (action[0].equals("tp")) {
                    ((Player) sender).teleport(new Location(Bukkit.getWorld("world"), Double.parseDouble(action[1]),
                            Double.parseDouble(action[2]), Double.parseDouble(action[3]), 0, 0));
                } else if (action[0].equals("grant")) {
                    ((StandInPlayer) sender).permissions.add(action[1]);
                } else if (action[0].equals("tab")) {
                    System.out.println(words[0] + " tab -> " + dispatch(plugin, sender, words[1]));
                } else {
                    dispatch(plugin, sender, words[1]);
                }
            } catch (RuntimeException e) {
                System.out.println("Could not run '" + line + "': " + e);
            }
        }
        plugin.onDisable();
    }

    // Made at a fixed spot, with the UUID of its name.
    public static final class StandInPlayer implements Player {
        public final List<String> messages = new ArrayList<>();
        public final Set<String> permissions = new HashSet<>();
        private final String name;
        private Location location = new Location(Bukkit.getWorld("world"), 0, 64, 0, 0, 0);

        public StandInPlayer(String name) {
            this.name = name;
        }

        @Override
        public UUID getUniqueId() {
            return UUID.nameUUIDFromBytes(name.getBytes());
        }

        @Override
        public Location getLocation() {
            return location;
        }

        @Override
        public boolean teleport(Location location) {
            this.location = location;
            System.out.println(name + " is at " + location.getWorld().getName() + " " + location.getX() + " " + location.getY() + " " + location.getZ());
            return true;
        }

        @Override
        public boolean hasPermission(String permission) {
            // Only granted names count; Paper also grants by op status and plugin.yml permission
            // defaults.
            return permissions.contains(permission);
        }

        @Override
        public void sendMessage(Component message) {
            messages.add(((TextComponent) message).content());
            System.out.println(name + " <- " + messages.get(messages.size() - 1));
        }
    }
}
