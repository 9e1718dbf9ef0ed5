// Stand-in for Minecraft's Block: a block kind, its default state and, for some, a block entity.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final String name;
    private BlockState defaultState;

    public Block(String name) {
        this.name = name;
        this.defaultState = new BlockState(this, Map.of());
    }

    /** defaultBlockState */
    public BlockState m_49966_() {
        return defaultState;
    }

    /** registerDefaultState */
    protected void m_49959_(BlockState state) {
        defaultState = state;
    }

    /** newBlockEntity: null for a block that has none. */
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return null;
    }

    @Override
    public String toString() {
        return name;
    }
}
