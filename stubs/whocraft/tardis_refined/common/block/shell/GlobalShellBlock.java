// Stand-in for Tardis Refined's GlobalShellBlock: the TARDIS shell block, with a facing and a block entity.
package whocraft.tardis_refined.common.block.shell;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import whocraft.tardis_refined.common.blockentity.shell.GlobalShellBlockEntity;

public class GlobalShellBlock extends Block {
    public static final Property<Direction> FACING = BlockStateProperties.f_61374_;

    public GlobalShellBlock() {
        super("tardis_refined:tardis_shell");
        m_49959_(m_49966_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new GlobalShellBlockEntity(pos, state);
    }
}
