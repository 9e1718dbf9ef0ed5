// Stand-in for Tardis Refined's TardisHelper: makes a TARDIS, its interior level and its shell.
package whocraft.tardis_refined.common.util;

import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import whocraft.tardis_refined.common.capability.tardis.TardisLevelOperator;
import whocraft.tardis_refined.common.tardis.TardisNavLocation;
import whocraft.tardis_refined.common.tardis.themes.DesktopTheme;

public class TardisHelper {
    /** False when the key already has a level. */
    public static boolean createTardis(BlockPos pos, ServerLevel level, ResourceKey<Level> interiorKey,
                                       ResourceLocation shellTheme, DesktopTheme desktopTheme, Direction facing) {
        Map<ResourceKey<Level>, ServerLevel> levels = level.m_7654_().forgeGetWorldMap();
        if (levels.containsKey(interiorKey)) {
            return false;
        }
        ServerLevel interior = new ServerLevel(level.m_7654_(), interiorKey);
        levels.put(interiorKey, interior);
        TardisLevelOperator operator = new TardisLevelOperator(interior, shellTheme, desktopTheme);
        TardisNavLocation location = new TardisNavLocation(pos, facing, level);
        operator.getPilotingManager().setCurrentLocation(location);
        operator.setOrUpdateExteriorBlock(location, Optional.empty());
        return true;
    }
}
