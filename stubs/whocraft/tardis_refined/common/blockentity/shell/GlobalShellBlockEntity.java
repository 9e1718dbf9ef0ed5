// Stand-in for Tardis Refined's GlobalShellBlockEntity: a shell with its shell theme.
package whocraft.tardis_refined.common.blockentity.shell;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class GlobalShellBlockEntity extends ShellBaseBlockEntity {
    private ResourceLocation shellTheme;

    public GlobalShellBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public ResourceLocation getShellTheme() {
        return shellTheme;
    }

    public void setShellTheme(ResourceLocation shellTheme) {
        this.shellTheme = shellTheme;
    }
}
