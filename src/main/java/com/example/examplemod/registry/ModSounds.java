/*
 * Declares the deferred sound event register for the tardisrefinedaddons namespace with one sound.
 * That sound's registry name and its sound location share the same namespace and path.
 */
package com.example.examplemod.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(Registries.f_256840_, "tardisrefinedaddons");

    public static final RegistryObject<SoundEvent> BIGEN_DUPLICATE = SOUND_EVENTS.register("bigen_duplicate",
            () -> SoundEvent.m_262824_(new ResourceLocation("tardisrefinedaddons", "bigen_duplicate")));

}
