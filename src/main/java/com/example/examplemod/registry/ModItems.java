/*
 * Holds the mod's deferred item register under the tardisrefinedaddons namespace and its one
 * entry, the hammer. ITEMS must be registered to an event bus for the entry to be created.
 */
package com.example.examplemod.registry;

import com.example.examplemod.item.BiGenerationHammerItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "tardisrefinedaddons");

    /**
     * The supplier runs only when the register fires, so the item and its properties are built
     * then, not at class load.
     */
    public static final RegistryObject<Item> BIGENERATION_HAMMER = ITEMS.register("bigeneration_hammer",
            () -> new BiGenerationHammerItem(new Item.Properties()
                    .m_41487_(1)
                    .m_41503_(64)
                    .m_41497_(Rarity.EPIC)
                    .m_41486_()));

    /**
     * Private, so the class serves only as a holder of static fields.
     */
    private ModItems() {
    }
}
