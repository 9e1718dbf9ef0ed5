// Stand-in for Tardis Refined's ShellBaseBlockEntity: a shell knows the interior level it leads to.
package whocraft.tardis_refined.common.blockentity.shell;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public abstract class ShellBaseBlockEntity extends BlockEntity {
    private ResourceKey<Level> tardisId;

    protected ShellBaseBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public ResourceKey<Level> getTardisId() {
        return tardisId;
    }

    public void setTardisId(ResourceKey<Level> tardisId) {
        this.tardisId = tardisId;
    }
}
