// Stand-in for Minecraft's Items: the vanilla items the mod names.
package net.minecraft.world.item;

public class Items {
    /** NETHER_STAR */
    public static final Item f_42686_ = new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON).m_41486_());
}
