// Stand-in for the Paper server API: only what SimpleSethomes calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    public YamlConfiguration() {
        this(new LinkedHashMap<>());
    }

    YamlConfiguration(Map<String, Object> map) {
        super(map);
    }

    public static @NotNull YamlConfiguration loadConfiguration(@NotNull Reader reader) {
        Map<String, Object> map = new Yaml().load(reader);
        return map == null ? new YamlConfiguration() : new YamlConfiguration(map);
    }

    // A missing file reads as an empty configuration.
    public static @NotNull YamlConfiguration loadConfiguration(@NotNull File file) {
        if (!file.exists()) {
            return new YamlConfiguration();
        }
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            return loadConfiguration(reader);
        } catch (IOException e) {
            // A read error throws here; Bukkit's loadConfiguration logs it and returns an empty
            // configuration.
            throw new UncheckedIOException(e);
        }
    }

    public void save(@NotNull File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        // Parent folders are not created here, unlike Bukkit's save.
        Files.writeString(file.toPath(), new Yaml(options).dump(map));
    }
}
