// Stand-in for Minecraft's BlockStateProperties: the properties the mod reads.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public class BlockStateProperties {
    /** HORIZONTAL_FACING */
    public static final Property<Direction> f_61374_ = new Property<>("facing");
}
