package com.example.examplemod.bigen.advancements;

import net.minecraft.advancements.CriteriaTriggers;

/**
 * Holds the mod's advancement triggers. Loading this class registers them with the game, so
 * {@link #init()} is called while the mod is constructed.
 */
public final class BiGenTriggers {
    public static final DuplicateTardisTrigger DUPLICATE_TARDIS = CriteriaTriggers.m_10595_(new DuplicateTardisTrigger());

    private BiGenTriggers() {
    }

    /**
     * Empty on purpose: calling it just loads the class, and loading it registers the trigger.
     */
    public static void init() {
    }
}
