/*
 * Checks what loading the mod through Example.start sets up: the hammer and sound in the Forge
 * registries, the duplicate_tardis trigger, the left-click handler on the Forge bus, settings read
 * from the TOML file with defaults for bad entries, the creative tab the hammer joins, and the
 * hammer's item properties.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.bigen.BiGenConfig;
import com.example.examplemod.bigen.advancements.BiGenTriggers;
import com.example.examplemod.registry.ModItems;
import com.example.examplemod.registry.ModSounds;

import host.Example;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import whocraft.tardis_refined.registry.TRItemRegistry;

class ModLoadTest {
    @BeforeAll
    static void load() {
        Example.start();
    }

    @Test
    void loadingRegistersTheHammerSoundTriggerAndHandler() {
        // assertSame checks the registry holds the very instance ModItems hands out, not just an
        // equal one.
        assertSame(ModItems.BIGENERATION_HAMMER.get(), ForgeRegistries.ITEMS.getValue(new ResourceLocation(ExampleMod.MODID, "bigeneration_hammer")));
        assertSame(ModSounds.BIGEN_DUPLICATE.get(), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(ExampleMod.MODID, "bigen_duplicate")));
        // Looked up before anything else loads BiGenTriggers: the mod's construction registered it.
        assertSame(CriteriaTriggers.m_10597_(new ResourceLocation(ExampleMod.MODID, "duplicate_tardis")), BiGenTriggers.DUPLICATE_TARDIS);
        // The handler answers on the Forge bus: a strike without sneaking is refused.
        ServerPlayer player = Example.player(new MinecraftServer().m_129783_(), 1);
        // Example.player makes a sneaking player; turning that off should get the sneak refusal,
        // with the click still canceled.
        player.sneaking = false;
        assertTrue(Example.hit(player, new BlockPos(0, 64, 0), Direction.NORTH));
        assertEquals(List.of("message.tardisrefinedaddons.hammer_requires_sneak"), player.messages);
    }

    @Test
    void settingsComeFromTheConfigFileAndBadValuesKeepTheirDefault() throws IOException {
        try {
            // spawnOffsetBlocks 99 is out of range and slideSteps has the wrong type, so both keep
            // their defaults of 2 and 3. postCreateDelay is missing, so it stays 20. The in-range
            // values 100 and 2.5 are taken.
            BiGenerationTest.settings("[bigeneration]\ncooldownTicks = 100\nspawnOffsetBlocks = 99\nslideSteps = \"four\"\n"
                    + "[bigeneration.animation]\nejectArcHeight = 2.5\n");
            assertEquals(100, BiGenConfig.COOLDOWN_TICKS.get());
            assertEquals(2.5, BiGenConfig.EJECT_ARC_HEIGHT.get());
            assertEquals(2, BiGenConfig.SPAWN_OFFSET.get(), "out of range");
            assertEquals(3, BiGenConfig.SLIDE_STEPS.get(), "wrong type");
            assertEquals(20, BiGenConfig.POST_CREATE_DELAY_TICKS.get(), "missing");
        } finally {
            // In finally, so a failed assert still deletes the file and other tests see defaults.
            BiGenerationTest.settings(null);
        }
        // The default cooldown is 6000 ticks, which at 20 ticks a second is 300 seconds, the
        // tooltip's "5 minutes".
        assertEquals(6000, BiGenConfig.COOLDOWN_TICKS.get());
    }

    @Test
    void hammerGoesIntoTardisRefinedsTabOnly() {
        // Tardis Refined's own tab under its own key gets exactly one entry from the mod, the
        // hammer.
        List<ItemStack> tab = Example.fillTab(TRItemRegistry.getCreativeTab(), "tardis_refined:main_tab");
        assertEquals(1, tab.size());
        assertSame(ModItems.BIGENERATION_HAMMER.get(), tab.get(0).m_41720_());
        // Matching the key alone is enough: a tab titled "Tools" under Tardis Refined's key gets
        // the hammer. So is a tab titled "tardis refined" under another key. A vanilla tab with
        // neither gets nothing.
        assertEquals(1, Example.fillTab(new CreativeModeTab(Component.m_237113_("Tools")), "tardis_refined:main_tab").size(), "by key");
        assertEquals(1, Example.fillTab(new CreativeModeTab(Component.m_237113_("tardis refined")), "other:tab").size(), "by title");
        assertEquals(0, Example.fillTab(new CreativeModeTab(Component.m_237113_("Building Blocks")), "minecraft:building_blocks").size());
    }

    @Test
    void hammerIsAnEpicFireResistantSingleItemWithItsTooltip() {
        Item hammer = ModItems.BIGENERATION_HAMMER.get();
        ItemStack stack = new ItemStack(hammer);
        List<Component> tooltip = new ArrayList<>();
        // Built with a null level and a null flag argument, so the tooltip can't depend on either.
        hammer.m_7373_(stack, null, tooltip, null);
        assertEquals(List.of("Requires a Nether Star in the offhand.", "Consumes 32 durability per use.", "Cooldown: 5 minutes.",
                "Rare item for advanced survival."), tooltip.stream().map(Component::getString).toList());
        // 64 durability at 32 per use gives exactly two strikes, which BiGenerationTest relies on.
        assertEquals(64, stack.m_41776_());
        assertEquals(1, hammer.m_41459_());
        assertEquals(Rarity.EPIC, hammer.m_41460_(stack));
        assertTrue(hammer.m_41475_());
    }
}
