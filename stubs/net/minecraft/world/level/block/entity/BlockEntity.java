// Stand-in for Minecraft's BlockEntity: the data a block keeps beside its state.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    private CompoundTag data = new CompoundTag();

    public BlockEntity(BlockPos pos, BlockState state) {
    }

    /** saveWithoutMetadata */
    public CompoundTag m_187480_() {
        return data.m_6426_();
    }

    /** load */
    public void m_142466_(CompoundTag tag) {
        data = tag.m_6426_();
    }

    /** setChanged: only marks the chunk for saving. */
    public void m_6596_() {
    }
}
