/*
 * Adds the item in ModItems.BIGENERATION_HAMMER to the Tardis Refined creative tab when the mod
 * event bus builds tab contents. The tab is recognised by any of three checks: its registry key,
 * identity with the Tardis Refined registry's tab object, or its display name, so the item is
 * still added if one check fails.
 */
package com.example.examplemod;

import com.example.examplemod.registry.ModItems;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import whocraft.tardis_refined.registry.TRItemRegistry;

@Mod.EventBusSubscriber(modid = ExampleMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class CreativeTabHandler {
    private static final ResourceLocation TARDIS_REFINED_TAB_ID = new ResourceLocation("tardis_refined", "main_tab");

    private CreativeTabHandler() {
    }

    @SubscribeEvent
    public static void onBuildCreativeTab(BuildCreativeModeTabContentsEvent event) {
        // The key's resource location must equal tardis_refined:main_tab; a null key counts as no
        // match.
        boolean matchesByKey = event.getTabKey() != null && event.getTabKey().m_135782_().equals(TARDIS_REFINED_TAB_ID);
        boolean matchesByInstance = false;
        try {
            // If looking up the other mod's tab throws anything, this check stays false.
            matchesByInstance = event.getTab() == TRItemRegistry.getCreativeTab();
        } catch (Throwable ignored) {
            // Best-effort only; other checks still apply.
        }

        // The display name is compared ignoring case, so "TARDIS REFINED" also matches; a null tab
        // or name gives false.
        boolean matchesByName = event.getTab() != null
                && event.getTab().m_40786_() != null
                && event.getTab().m_40786_().getString().equalsIgnoreCase("Tardis Refined");

        if (matchesByKey || matchesByInstance || matchesByName) {
            event.m_246326_(ModItems.BIGENERATION_HAMMER.get());
        }
    }
}
