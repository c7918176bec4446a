/*
 * Serves as the plugin entry point. On enable it builds the managers in order (config, then
 * messages, then homes) and registers one CommandHandler as executor for four commands and as tab
 * completer for three. On disable it asks the home manager to save. The getters let the handler
 * and the other managers reach each other's shared instances.
 */
package net.meltelor.simplesethomes;

import org.bukkit.plugin.java.JavaPlugin;

public class SimpleSethomes extends JavaPlugin {
    private HomeManager homeManager;
    private MessageManager messageManager;
    private ConfigManager configManager;

    @Override
    public void onEnable() {
        // Save default config
        saveDefaultConfig();

        // Initialize managers
        configManager = new ConfigManager(this);
        // The order matters because MessageManager reads the language setting from the config, and
        // CommandHandler copies all three managers in its constructor, so it must be built after
        // them.
        messageManager = new MessageManager(this);
        homeManager = new HomeManager(this);

        // Register commands
        CommandHandler handler = new CommandHandler(this);
        // Each command must be declared in plugin.yml, otherwise getCommand returns null and
        // enabling fails here.
        getCommand("sethome").setExecutor(handler);
        getCommand("sethome").setTabCompleter(handler);
        getCommand("home").setExecutor(handler);
        getCommand("home").setTabCompleter(handler);
        getCommand("delhome").setExecutor(handler);
        getCommand("delhome").setTabCompleter(handler);
        // /homes gets no tab completer, so Bukkit's default player-name completion applies to it.
        getCommand("homes").setExecutor(handler);

        getLogger().info("SimpleSethomes has been enabled!");
    }

    @Override
    public void onDisable() {
        // The null check covers a failed onEnable that never created the home manager. Otherwise
        // homes are written out before shutdown.
        if (homeManager != null) {
            homeManager.saveHomes();
        }
        getLogger().info("SimpleSethomes has been disabled!");
    }

    public HomeManager getHomeManager() {
        return homeManager;
    }

    public MessageManager getMessageManager() {
        return messageManager;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }
}
