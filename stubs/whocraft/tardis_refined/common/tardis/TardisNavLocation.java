// Stand-in for Tardis Refined's TardisNavLocation: where a TARDIS shell stands and faces.
package whocraft.tardis_refined.common.tardis;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;

public class TardisNavLocation {
    private final BlockPos position;
    private final Direction direction;
    private final ServerLevel level;

    public TardisNavLocation(BlockPos position, Direction direction, ServerLevel level) {
        this.position = position;
        this.direction = direction;
        this.level = level;
    }

    public BlockPos getPosition() {
        return position;
    }

    public Direction getDirection() {
        return direction;
    }

    public ServerLevel getLevel() {
        return level;
    }
}
