/*
 * Mod entry point: its constructor registers the sound and item deferred registers on the mod
 * event bus, registers the common config file, subscribes the bigeneration handler to Forge's game
 * event bus, and initialises the advancement triggers.
 */
package com.example.examplemod;

import com.example.examplemod.bigen.BiGenConfig;
import com.example.examplemod.bigen.BiGenerationHandler;
import com.example.examplemod.bigen.advancements.BiGenTriggers;
import com.example.examplemod.registry.ModItems;
import com.example.examplemod.registry.ModSounds;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("tardisrefinedaddons")
public class ExampleMod {

    public static final String MODID = "tardisrefinedaddons";

    public ExampleMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModSounds.SOUND_EVENTS.register(modBus);
        ModItems.ITEMS.register(modBus);

        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, BiGenConfig.SPEC, "tardisrefinedaddons-common.toml");
        // Game events go to Forge's global bus, not the mod bus used for the registries above.
        MinecraftForge.EVENT_BUS.register(new BiGenerationHandler());
        BiGenTriggers.init();
    }

}
