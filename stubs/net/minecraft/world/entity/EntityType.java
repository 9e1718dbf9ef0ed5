// Stand-in for Minecraft's EntityType: the entity kinds the mod makes.
package net.minecraft.world.entity;

public final class EntityType<T extends Entity> {
    /** BLOCK_DISPLAY */
    public static final EntityType<Display.BlockDisplay> f_268573_ = new EntityType<>();
}
