// Stand-in for Minecraft's Item: an item kind with its properties.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public class Item implements ItemLike {
    private final Properties properties;

    public Item(Properties properties) {
        this.properties = properties;
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    /** getMaxStackSize */
    public int m_41459_() {
        return properties.maxStackSize;
    }

    /** getMaxDamage */
    public int m_41462_() {
        return properties.maxDamage;
    }

    /** isFireResistant */
    public boolean m_41475_() {
        return properties.fireResistant;
    }

    /** getRarity */
    public Rarity m_41460_(ItemStack stack) {
        // The stack is ignored, so an enchanted stack keeps the base rarity, unlike Minecraft,
        // which raises it.
        return properties.rarity;
    }

    /** appendHoverText */
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    public static class Properties {
        private int maxStackSize = 64;
        private int maxDamage;
        private Rarity rarity = Rarity.COMMON;
        private boolean fireResistant;

        /** stacksTo */
        public Properties m_41487_(int size) {
            // Minecraft throws when a damageable item is given a stack size; this stub just
            // overwrites the size.
            maxStackSize = size;
            return this;
        }

        /** durability: a damageable item stacks alone */
        public Properties m_41503_(int damage) {
            maxDamage = damage;
            maxStackSize = 1;
            return this;
        }

        /** rarity */
        public Properties m_41497_(Rarity value) {
            rarity = value;
            return this;
        }

        /** fireResistant */
        public Properties m_41486_() {
            fireResistant = true;
            return this;
        }
    }
}
