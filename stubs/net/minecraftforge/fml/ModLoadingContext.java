// Stand-in for FML's ModLoadingContext: registering a config loads config/<fileName> under the working folder.
package net.minecraftforge.fml;

import java.nio.file.Path;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        // This loads at once, while FML loads later and takes server configs from the world
        // folder.
        ConfigTracker.INSTANCE.trackConfig(type, fileName, spec, Path.of("config"));
    }
}
