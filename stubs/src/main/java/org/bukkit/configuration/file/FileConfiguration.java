// Stand-in for the Paper server API: only what SimpleSethomes calls.
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("unchecked")
public abstract class FileConfiguration implements ConfigurationSection {
    final Map<String, Object> map;

    FileConfiguration(Map<String, Object> map) {
        this.map = map;
    }

    // Paths split on '.', one level of nesting a part.
    private @Nullable Object get(String path) {
        Object value = map;
        for (String key : path.split("\\.")) {
            value = value instanceof Map<?, ?> section ? section.get(key) : null;
        }
        return value;
    }

    public void set(@NotNull String path, @Nullable Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = map;
        for (int i = 0; i < keys.length - 1; i++) {
            section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
        }
        // Null is stored as a value here; Bukkit's MemorySection removes the key instead.
        section.put(keys[keys.length - 1], value);
    }

    // Top-level keys only: nothing here asks for deep ones.
    @Override
    public @NotNull Set<String> getKeys(boolean deep) {
        if (deep) {
            throw new UnsupportedOperationException("deep keys");
        }
        // The live key set of the backing map is returned; Bukkit returns a new set.
        return map.keySet();
    }

    public @Nullable ConfigurationSection getConfigurationSection(@NotNull String path) {
        return get(path) instanceof Map<?, ?> section ? new YamlConfiguration((Map<String, Object>) section) : null;
    }

    public @Nullable String getString(@NotNull String path) {
        return getString(path, null);
    }

    public @Nullable String getString(@NotNull String path, @Nullable String def) {
        Object value = get(path);
        return value != null ? value.toString() : def;
    }

    @Override
    public int getInt(@NotNull String path) {
        return getInt(path, 0);
    }

    public int getInt(@NotNull String path, int def) {
        return get(path) instanceof Number number ? number.intValue() : def;
    }

    public double getDouble(@NotNull String path) {
        return get(path) instanceof Number number ? number.doubleValue() : 0;
    }
}
