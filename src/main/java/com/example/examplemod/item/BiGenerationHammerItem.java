/*
 * An item type whose only behaviour beyond the base item is its hover text. That text lists a
 * Nether Star offhand requirement, a per-use durability cost taken from DURABILITY_COST_PER_USE,
 * and a cooldown.
 */
package com.example.examplemod.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class BiGenerationHammerItem extends Item {

    /**
     * Within this class only the tooltip reads this value, so changing it changes the shown cost.
     */
    public static final int DURABILITY_COST_PER_USE = 32;

    public BiGenerationHammerItem(Properties properties) {
        super(properties);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237113_("Requires a Nether Star in the offhand.").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237113_("Consumes " + DURABILITY_COST_PER_USE + " durability per use.").m_130940_(ChatFormatting.DARK_GRAY));
        // Unlike the durability line, the cooldown text is a literal and does not follow any
        // constant.
        tooltip.add(Component.m_237113_("Cooldown: 5 minutes.").m_130940_(ChatFormatting.DARK_GRAY));
        tooltip.add(Component.m_237113_("Rare item for advanced survival.").m_130940_(ChatFormatting.GOLD));
        // Called after the four lines are added, so they appear before anything the parent adds.
        super.m_7373_(stack, level, tooltip, flag);
    }
}
