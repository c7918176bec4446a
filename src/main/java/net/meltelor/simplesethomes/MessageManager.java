/*
 * Loads the player-facing text from a messages_<language>.yml resource bundled in the plugin jar,
 * chosen by the "language" config key, and fills {placeholder} tokens. Loading falls back to
 * en_us, then to an empty configuration, so lookups never run against a null object. A missing key
 * returns its own path, which keeps the gap visible in chat. The overloads chain: a single
 * key/value pair becomes a map, the map version fills tokens, and the plain lookup reads the
 * string. The constructor reads the plugin config, so that must be loaded first.
 */
package net.meltelor.simplesethomes;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class MessageManager {
    private final SimpleSethomes plugin;
    private FileConfiguration messages;
    private String currentLanguage;

    public MessageManager(SimpleSethomes plugin) {
        this.plugin = plugin;
        this.currentLanguage = plugin.getConfig().getString("language", "en_us");
        loadMessages();
    }

    private void loadMessages() {
        String fileName = "messages_" + currentLanguage + ".yml";

        // Try to load the selected language file
        InputStream resource = plugin.getResource(fileName);

        if (resource == null) {
            plugin.getLogger().log(Level.WARNING, "Message file not found: " + fileName + ", falling back to en_us");
            // currentLanguage is reset so it names the language actually loaded.
            currentLanguage = "en_us";
            resource = plugin.getResource("messages_en_us.yml");
        }

        if (resource != null) {
            // UTF-8 is given explicitly so accented and symbol characters decode the same whatever
            // the platform's default charset is.
            messages = YamlConfiguration.loadConfiguration(new InputStreamReader(resource, StandardCharsets.UTF_8));
        } else {
            // Use an empty configuration if even en_us is missing; message paths are shown instead
            plugin.getLogger().log(Level.SEVERE, "Could not load any message file!");
            messages = new YamlConfiguration();
        }
    }

    public String getMessage(String path) {
        String message = messages.getString(path);
        if (message == null) {
            plugin.getLogger().log(Level.WARNING, "Message not found: " + path);
            // Returning the path means a placeholder pass over it normally changes nothing, since
            // paths contain no braces.
            return path;
        }
        return message;
    }

    public String getMessage(String path, Map<String, String> replacements) {
        String message = getMessage(path);

        for (Map.Entry<String, String> entry : replacements.entrySet()) {
            // Each literal {key} occurrence is replaced, every instance: "Home {home} set" with
            // home=base becomes "Home base set". Tokens with no matching key stay as written.
            message = message.replace("{" + entry.getKey() + "}", entry.getValue());
        }

        return message;
    }

    public String getMessage(String path, String key, String value) {
        Map<String, String> replacements = new HashMap<>();
        replacements.put(key, value);
        return getMessage(path, replacements);
    }

    public void reloadMessages() {
        // This reads the language from the config as it is held in memory, so a file edit takes
        // effect only after the config is reloaded, for example by ConfigManager.loadConfig.
        currentLanguage = plugin.getConfig().getString("language", "en_us");
        loadMessages();
    }
}
