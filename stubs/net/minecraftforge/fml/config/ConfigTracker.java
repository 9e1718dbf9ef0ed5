// Stand-in for FML's ConfigTracker: keeps the registered configs and loads them from their TOML files.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;

import java.nio.file.Path;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;

public class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();
    private final Map<ModConfig.Type, Map<String, ForgeConfigSpec>> configs = new EnumMap<>(ModConfig.Type.class);

    public void trackConfig(ModConfig.Type type, String fileName, ForgeConfigSpec spec, Path configDir) {
        configs.computeIfAbsent(type, t -> new LinkedHashMap<>()).put(fileName, spec);
        load(configDir.resolve(fileName), spec);
    }

    /** Reads each config of that type again from its file, as the game does when a file changes. */
    public void loadConfigs(ModConfig.Type type, Path configDir) {
        configs.getOrDefault(type, Map.of()).forEach((fileName, spec) -> load(configDir.resolve(fileName), spec));
    }

    /**
     * Unlike FML, a missing file is not written out with defaults.
     */
    private static void load(Path file, ForgeConfigSpec spec) {
        // No file reads as an empty config, so every value keeps its default.
        spec.setConfig(new TomlParser().parse(file, FileNotFoundAction.READ_NOTHING));
    }
}
