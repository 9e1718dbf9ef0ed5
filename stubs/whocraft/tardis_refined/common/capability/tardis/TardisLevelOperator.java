// Stand-in for Tardis Refined's TardisLevelOperator: a TARDIS's state, held for its interior level.
package whocraft.tardis_refined.common.capability.tardis;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import whocraft.tardis_refined.common.block.shell.GlobalShellBlock;
import whocraft.tardis_refined.common.blockentity.shell.GlobalShellBlockEntity;
import whocraft.tardis_refined.common.tardis.TardisNavLocation;
import whocraft.tardis_refined.common.tardis.themes.DesktopTheme;

public class TardisLevelOperator {
    private static final Map<ServerLevel, TardisLevelOperator> OPERATORS = new WeakHashMap<>();
    private static final GlobalShellBlock GLOBAL_SHELL_BLOCK = new GlobalShellBlock();

    private final ServerLevel interior;
    private final ResourceLocation shellTheme;
    private final ExteriorManager exteriorManager = new ExteriorManager();
    private final PilotingManager pilotingManager = new PilotingManager();
    private final InteriorManager interiorManager = new InteriorManager();
    private boolean doorClosed = true;
    private boolean doorLocked;

    public TardisLevelOperator(ServerLevel interior, ResourceLocation shellTheme, DesktopTheme desktopTheme) {
        this.interior = interior;
        this.shellTheme = shellTheme;
        interiorManager.currentTheme = desktopTheme;
        OPERATORS.put(interior, this);
    }

    public static Optional<TardisLevelOperator> get(ServerLevel interior) {
        return Optional.ofNullable(OPERATORS.get(interior));
    }

    public ExteriorManager getExteriorManager() {
        return exteriorManager;
    }

    public PilotingManager getPilotingManager() {
        return pilotingManager;
    }

    public InteriorManager getInteriorManager() {
        return interiorManager;
    }

    /** Sets the shell, facing the location's way, that leads to this interior. */
    public void setOrUpdateExteriorBlock(TardisNavLocation location, Optional<BlockState> state) {
        BlockState shell = state.orElse(GLOBAL_SHELL_BLOCK.m_49966_()).m_61124_(GlobalShellBlock.FACING, location.getDirection());
        location.getLevel().m_7731_(location.getPosition(), shell, 3);
        if (location.getLevel().m_7702_(location.getPosition()) instanceof GlobalShellBlockEntity entity) {
            entity.setTardisId(interior.m_46472_());
            entity.setShellTheme(shellTheme);
        }
    }

    public boolean isDoorClosed() {
        return doorClosed;
    }

    public void setDoorClosed(boolean closed) {
        doorClosed = closed;
    }

    public boolean isDoorLocked() {
        return doorLocked;
    }

    public void setDoorLocked(boolean locked) {
        doorLocked = locked;
    }

    public class ExteriorManager {
        /** Takes the shell away from the current location. */
        public void removeExteriorBlock() {
            TardisNavLocation location = pilotingManager.getCurrentLocation();
            BlockPos pos = location.getPosition();
            if (location.getLevel().m_8055_(pos).m_60734_() instanceof GlobalShellBlock) {
                location.getLevel().m_7471_(pos, false);
            }
        }
    }

    public class PilotingManager {
        private TardisNavLocation currentLocation;

        public TardisNavLocation getCurrentLocation() {
            return currentLocation;
        }

        public void setCurrentLocation(TardisNavLocation location) {
            currentLocation = location;
        }
    }

    public class InteriorManager {
        private DesktopTheme currentTheme;
        private ResourceLocation humEntry = new ResourceLocation("tardis_refined", "idle");

        public DesktopTheme currentTheme() {
            return currentTheme;
        }

        public void setCurrentTheme(DesktopTheme theme) {
            currentTheme = theme;
        }

        public ResourceLocation getHumEntry() {
            return humEntry;
        }

        public void setHumEntry(ResourceLocation hum) {
            humEntry = hum;
        }
    }
}
