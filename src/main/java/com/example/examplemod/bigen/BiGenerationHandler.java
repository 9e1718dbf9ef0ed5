/*
 * Lets a player who holds the hammer left-click a TARDIS shell to spawn a second TARDIS a few
 * blocks away, then later copy the source interior into the new dimension. onLeftClickBlock runs
 * the config, cooldown, offhand and durability gates, picks a slide direction and checks the path,
 * then calls TardisHelper.createTardis through reflection, charges the player and hands the new
 * shell to SlideManager for its move or eject. The interior copy is queued as an
 * InteriorCloneTask, which onServerTick advances once per tick, after the slide manager, until
 * both levels can be found. Theme lookup and the optional setters also go through reflection, and
 * every reflective failure either falls back to a default or is ignored.
 */
package com.example.examplemod.bigen;

import com.example.examplemod.bigen.advancements.BiGenTriggers;
import com.example.examplemod.item.BiGenerationHammerItem;
import com.example.examplemod.registry.ModItems;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Queue;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import whocraft.tardis_refined.common.block.shell.GlobalShellBlock;
import whocraft.tardis_refined.common.blockentity.shell.GlobalShellBlockEntity;
import whocraft.tardis_refined.common.blockentity.shell.ShellBaseBlockEntity;
import whocraft.tardis_refined.common.capability.tardis.TardisLevelOperator;
import whocraft.tardis_refined.common.tardis.TardisDesktops;
import whocraft.tardis_refined.common.tardis.themes.DesktopTheme;
import whocraft.tardis_refined.common.tardis.themes.ShellTheme;
import whocraft.tardis_refined.common.util.TardisHelper;

public final class BiGenerationHandler {

    /**
     * Holds every public createTardis overload found on TardisHelper, inherited ones included. It
     * is empty when none exist or reflection fails, and invokeCreateTardis then always returns
     * false.
     */
    private static final Method[] CREATE_TARDIS_METHODS;

    static {
        ArrayList<Method> methods = new ArrayList<>();
        try {
            for (Method m : TardisHelper.class.getMethods()) {
                if (m.getName().equals("createTardis")) {
                    methods.add(m);
                }
            }
        } catch (Throwable ignored) {
            // If reflection is unavailable, we will gracefully fail in the usage site
        }
        CREATE_TARDIS_METHODS = methods.toArray(new Method[0]);
    }

    /**
     * Owns every slide and smooth-eject animation queued by onLeftClickBlock, and onServerTick
     * advances it once per tick.
     */
    private final SlideManager slideManager = new SlideManager();
    /**
     * Holds interior copies that are waiting for their delay or for their levels to appear.
     * onLeftClickBlock fills it and onServerTick drains it.
     */
    private final Queue<InteriorCloneTask> pendingInteriorClones = new ArrayDeque<>();

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent e) {
        // Work runs only in the END phase, so each server tick advances the slides and the clone
        // tasks exactly once.
        if (e.phase != TickEvent.Phase.END)
            return;
        slideManager.tick();
        if (!pendingInteriorClones.isEmpty()) {
            // The size is taken before polling so that a task re-added at the tail is not ticked
            // twice in one pass. With three tasks where only the second is unfinished, the loop
            // polls three times and leaves just that one queued.
            int remaining = pendingInteriorClones.size();
            while (remaining-- > 0) {
                InteriorCloneTask task = pendingInteriorClones.poll();
                if (task == null)
                    break;
                // tick returns true when the task is finished or abandoned, so only a false result
                // puts it back.
                if (!task.tick()) {
                    pendingInteriorClones.add(task);
                }
            }
        }
    }

    /**
     * Gates run from the cheapest to the most specific. The sneak, cooldown, nether star and
     * durability gates cancel the click and show a message. A disabled config, a non-hammer item,
     * the on-ground gate, the permission gate and a target that is not a shell all return without
     * canceling, so the click goes on normally.
     */
    @SubscribeEvent
    public void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        // Respect server config kill-switch
        if (!BiGenConfig.ENABLED.get()) {
            return;
        }
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (player.m_9236_().m_5776_())
            return;
        if (event.getHand() != InteractionHand.MAIN_HAND)
            return;
        ItemStack held = player.m_21205_();
        if (!held.m_150930_(ModItems.BIGENERATION_HAMMER.get()))
            return;

        // Config gates (before any target checks)
        if (BiGenConfig.REQUIRE_SNEAKING.get() && !player.m_6144_()) {
            player.m_5661_(Component.m_237115_("message.tardisrefinedaddons.hammer_requires_sneak"), true);
            event.setCanceled(true);
            return;
        }
        if (BiGenConfig.REQUIRE_ON_GROUND.get() && !player.m_20096_()) {
            return;
        }
        if (BiGenConfig.REQUIRE_OP.get() && !player.m_20310_(BiGenConfig.PERMISSION_LEVEL.get())) {
            return;
        }

        // Cooldown check
        if (player.m_36335_().m_41519_(held.m_41720_())) {
            player.m_5661_(Component.m_237115_("message.tardisrefinedaddons.hammer_cooldown"), true);
            event.setCanceled(true);
            return;
        }

        ServerLevel level = (ServerLevel) player.m_9236_();
        BlockPos hitPos = event.getPos();
        if (!(level.m_7702_(hitPos) instanceof ShellBaseBlockEntity shell))
            return;

        // Require Nether Star in offhand to proceed (unless creative)
        ItemStack offhand = player.m_21206_();
        if (!player.m_150110_().f_35937_ && !offhand.m_150930_(Items.f_42686_)) {
            player.m_5661_(Component.m_237115_("message.tardisrefinedaddons.hammer_requires_nether_star"), true);
            event.setCanceled(true);
            return;
        }

        // Require enough durability left for the wear cost (unless creative)
        if (!player.m_150110_().f_35937_ && held.m_41773_() > (held.m_41776_() - BiGenerationHammerItem.DURABILITY_COST_PER_USE)) {
            player.m_5661_(Component.m_237115_("message.tardisrefinedaddons.hammer_almost_broken"), true);
            event.setCanceled(true);
            return;
        }

        // The event is canceled before the space check, so a blocked path still suppresses the
        // click but charges nothing and sets no cooldown.
        event.setCanceled(true);

        // Determine slide direction: away from the targeted face, falling back to a free direction
        Direction slideDir = pickSpawnDirectionFromHit(level, hitPos, event.getFace(), player.m_6350_());
        int offset = BiGenConfig.SPAWN_OFFSET.get();
        int slideSteps = BiGenConfig.SLIDE_STEPS.get();
        // With an offset of 2 and 3 slide steps, the new shell is created 2 blocks from the hit
        // shell and ends 5 blocks away.
        BlockPos spawnPos = hitPos.m_5484_(slideDir, offset);
        BlockPos finalPos = hitPos.m_5484_(slideDir, offset + slideSteps); // final position accounts for both gap and slide

        // Space check along the slide path (combined gap + slide lengths)
        int total = offset + slideSteps;
        // The loop starts at 1 so the hit shell's own block is skipped, and every block up to
        // finalPos must pass. pickFreeDirection may return a blocked direction, and that direction
        // is rejected here.
        for (int i = 1; i <= total; i++) {
            BlockPos p = hitPos.m_5484_(slideDir, i);
            if (!level.m_8055_(p).m_60795_()) {
                player.m_213846_(Component.m_237113_("[BiGen] Pas assez de place pour faire apparaître le nouveau TARDIS (offset + glisse)."));
                return;
            }
        }

        // Build parameters
        ResourceLocation shellTheme = getShellTheme(shell);
        DesktopTheme desktopTheme = getDesktopTheme(level, shell);
        Direction facing = getFacing(level, hitPos);
        // A random UUID gives each new TARDIS its own dimension key under the tardis_refined
        // namespace.
        ResourceKey<Level> newKey = ResourceKey.m_135785_(Registries.f_256858_,
                new ResourceLocation("tardis_refined", UUID.randomUUID().toString()));

        // Try to create the TARDIS
        boolean created = invokeCreateTardis(spawnPos, level, newKey, shellTheme, desktopTheme, facing);
        // On failure the player keeps the star and the durability, and no cooldown is set.
        if (!created) {
            player.m_213846_(Component.m_237113_("[BiGen] Échec de création du TARDIS (createTardis=false)."));
            return;
        }

        // Schedule interior clone after the post-create delay
        if (shell.getTardisId() != null) {
            // The delay is at least 10 ticks and otherwise 10 past the post-create delay that the
            // slide also waits for. A delay of 20 gives 30, and a negative delay still gives 10.
            int cloneDelay = Math.max(10, (BiGenConfig.POST_CREATE_DELAY_TICKS.get() + 10));
            // Cloning is queued only when the hit shell has a TARDIS id, since that id is the
            // source interior's level key.
            pendingInteriorClones.add(new InteriorCloneTask(level, shell.getTardisId(), newKey, cloneDelay));
        }

        // Apply cooldown now that a TARDIS is created
        player.m_36335_().m_41524_(held.m_41720_(), BiGenConfig.COOLDOWN_TICKS.get());

        // Cost and wear (do not consume or damage in creative)
        if (!player.m_150110_().f_35937_) {
            // This is reached only after a successful create, so none of the failures above
            // consume the star or wear the hammer.
            offhand.m_41774_(1);
            held.m_41622_(BiGenerationHammerItem.DURABILITY_COST_PER_USE, player, pPlayer -> pPlayer.m_21190_(InteractionHand.MAIN_HAND));
        }

        if (BiGenConfig.PLAY_SOUNDS.get()) {
            level.m_5594_(null, spawnPos, SoundEvents.f_12090_, SoundSource.BLOCKS, 0.25f, 1.9f);
            level.m_5594_(null, spawnPos, SoundEvents.f_144053_, SoundSource.BLOCKS, 0.8f, 1.0f);
        }

        // Mark the new shell as placed by another mod
        if (level.m_7702_(spawnPos) instanceof ShellBaseBlockEntity newShell) {
            // Using optional reflection to avoid hard compile coupling if methods are absent
            tryInvokeOptionalBooleanSetter(newShell, "setPlacedByOtherMod", true);
            // Both setter names are tried, and either one missing from the shell class is skipped
            // without error.
            tryInvokeOptionalBooleanSetter(newShell, "setPlacedByOtherAddon", true);
        }

        // Trigger advancement for player on success
        BiGenTriggers.DUPLICATE_TARDIS.trigger(player);

        // Schedule slide (or smooth eject) for next ticks
        if (BiGenConfig.USE_SMOOTH_EJECT.get()) {
            // enqueueSmoothEject receives the hit, spawn and final positions, while enqueueMove
            // receives only spawnPos plus the step count and ticks per step.
            slideManager.enqueueSmoothEject(level, newKey, hitPos, spawnPos, finalPos, slideDir, facing, BiGenConfig.EJECT_DURATION_TICKS.get(), BiGenConfig.EJECT_ARC_HEIGHT.get(), BiGenConfig.EJECT_START_OFFSET.get(), BiGenConfig.POST_CREATE_DELAY_TICKS.get(), BiGenConfig.PARTICLE_DENSITY.get());
        } else {
            slideManager.enqueueMove(level, newKey, spawnPos, slideDir, facing, slideSteps, BiGenConfig.TICKS_PER_STEP.get(), BiGenConfig.POST_CREATE_DELAY_TICKS.get(), BiGenConfig.PARTICLE_DENSITY.get());
        }
    }

    /**
     * Returns the first candidate whose whole offset-plus-slide line is free. Duplicates, such as
     * NORTH appearing twice when prefer is NORTH, only repeat a check. If no candidate is free it
     * returns prefer anyway, and the caller's path check then refuses the spawn.
     */
    private static Direction pickFreeDirection(ServerLevel level, BlockPos origin, Direction prefer) {
        // Try the preferred direction first, then its opposite, then perpendiculars, then north/south/east/west as fallback
        Direction[] candidates = new Direction[]{
                prefer,
                prefer.m_122424_(),
                prefer.m_122428_(),
                prefer.m_122427_(),
                Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST
        };
        for (Direction d : candidates) {
            if (isLineFree(level, origin, d, BiGenConfig.SPAWN_OFFSET.get() + BiGenConfig.SLIDE_STEPS.get())) {
                return d;
            }
        }
        return prefer; // Fallback when no line is free
    }

    /**
     * Maps the struck face to the opposite side relative to the shell's facing, then lets
     * pickFreeDirection replace that side if it is blocked. For example, a shell facing NORTH that
     * is hit on its NORTH face prefers SOUTH. A null face is treated as the player's facing.
     */
    private static Direction pickSpawnDirectionFromHit(ServerLevel level, BlockPos origin, Direction hitFace, Direction playerFacing) {
        Direction shellFacing = getShellFacing(level, origin);
        if (hitFace == null) hitFace = playerFacing;

        // If hitting top/bottom, use player's right relative to their facing
        if (hitFace == Direction.UP || hitFace == Direction.DOWN) {
            Direction preferred = playerFacing.m_122427_();
            return pickFreeDirection(level, origin, preferred);
        }

        Direction desired;
        if (hitFace == shellFacing) {
            // Hitting the front -> slide towards the back
            desired = shellFacing.m_122424_();
        } else if (hitFace == shellFacing.m_122424_()) {
            // Hitting the back -> slide towards the front
            desired = shellFacing;
        } else if (hitFace == shellFacing.m_122427_()) {
            // Clockwise side of shell -> slide towards the counter-clockwise side
            desired = shellFacing.m_122428_();
        } else if (hitFace == shellFacing.m_122428_()) {
            // Counter-clockwise side of shell -> slide towards the clockwise side
            desired = shellFacing.m_122427_();
        } else {
            // Fallback to player's right
            desired = playerFacing.m_122427_();
        }

        return pickFreeDirection(level, origin, desired);
    }

    /**
     * Checks len positions beyond origin but not origin itself, so a len of 0 or less always
     * counts as free.
     */
    private static boolean isLineFree(ServerLevel level, BlockPos origin, Direction dir, int len) {
        BlockPos p = origin;
        for (int i = 0; i < len; i++) {
            p = p.m_121945_(dir);
            if (!level.m_8055_(p).m_60795_())
                return false;
        }
        return true;
    }

    /**
     * Only a GlobalShellBlockEntity supplies a theme here; other shell types and a null theme both
     * yield HALF_BAKED.
     */
    private static ResourceLocation getShellTheme(ShellBaseBlockEntity shell) {
        if (shell instanceof GlobalShellBlockEntity global) {
            ResourceLocation theme = global.getShellTheme();
            return theme != null ? theme : ShellTheme.HALF_BAKED.getId();
        }
        return ShellTheme.HALF_BAKED.getId();
    }

    /**
     * Finds the interior level from the shell's TARDIS id and gets its operator from whichever of
     * two class names loads and returns a present Optional. It then takes the operator's interior
     * manager, tries four getter names in order and finally a private currentTheme field. Any
     * missing step or exception yields the default overgrown theme.
     */
    private static DesktopTheme getDesktopTheme(ServerLevel exteriorLevel, ShellBaseBlockEntity shell) {
        DesktopTheme fallback = TardisDesktops.DEFAULT_OVERGROWN_THEME;
        try {
            if (shell.getTardisId() == null)
                return fallback;
            if (exteriorLevel.m_7654_() == null)
                return fallback;
            ServerLevel interior = exteriorLevel.m_7654_().m_129880_(shell.getTardisId());
            if (interior == null)
                return fallback;

            Object op = null;
            String[] opClassNames = new String[]{
                    "whocraft.tardis_refined.common.capability.tardis.TardisLevelOperator",
                    "whocraft.tardis_refined.common.util.TardisLevelOperator"
            };
            for (String cn : opClassNames) {
                try {
                    Class<?> opClass = Class.forName(cn);
                    Method getMethod = opClass.getMethod("get", ServerLevel.class);
                    Object optional = getMethod.invoke(null, interior);
                    // Checking the class name keeps the Optional handling reflective, so a get
                    // method that returns something else is skipped rather than failing a cast.
                    if (optional != null && "java.util.Optional".equals(optional.getClass().getName())) {
                        boolean present = (boolean) optional.getClass().getMethod("isPresent").invoke(optional);
                        if (present) {
                            op = optional.getClass().getMethod("get").invoke(optional);
                            if (op != null)
                                break;
                        }
                    }
                } catch (Throwable ignored) {
                }
            }
            if (op == null)
                return fallback;

            Object im = null;
            try {
                im = op.getClass().getMethod("getInteriorManager").invoke(op);
            } catch (Throwable ignored) {
            }
            if (im == null)
                return fallback;

            String[] getters = new String[]{
                    "getCurrentTheme", "currentTheme", "getTheme", "getDesktopTheme"
            };
            for (String mName : getters) {
                try {
                    Object t = im.getClass().getMethod(mName).invoke(im);
                    if (t instanceof DesktopTheme dt)
                        return dt;
                } catch (Throwable ignored) {
                }
            }
            try {
                Field f = im.getClass().getDeclaredField("currentTheme");
                // getDeclaredField also finds non-public fields, hence setAccessible, but it looks
                // only on the manager's own class and not on its superclasses.
                f.setAccessible(true);
                Object t = f.get(im);
                if (t instanceof DesktopTheme dt)
                    return dt;
            } catch (Throwable ignored) {
            }
            return fallback;
        } catch (Throwable ignored) {
            return fallback;
        }
    }

    /**
     * Gives the new shell its facing from the hit position. Only GlobalShellBlock's FACING
     * property is read, and anything else gives NORTH.
     */
    private static Direction getFacing(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (state.m_61138_(GlobalShellBlock.FACING)) {
            return state.m_61143_(GlobalShellBlock.FACING);
        }
        return Direction.NORTH;
    }

    /**
     * Works like getFacing but also accepts a second facing property from BlockStateProperties
     * before defaulting to NORTH. It is used only to choose the slide direction.
     */
    private static Direction getShellFacing(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (state.m_61138_(GlobalShellBlock.FACING)) {
            return state.m_61143_(GlobalShellBlock.FACING);
        }
        if (state.m_61138_(BlockStateProperties.f_61374_)) {
            return state.m_61143_(BlockStateProperties.f_61374_);
        }
        return Direction.NORTH;
    }

    /**
     * Calls the first overload that has 5, 6 or 7 parameters, passing facing for 6 and facing plus
     * TRUE for 7; other arities are skipped. A false result, no matching overload or any exception
     * returns false, and an exception does not move on to the next overload.
     */
    private static boolean invokeCreateTardis(BlockPos spawnPos, ServerLevel level, ResourceKey<Level> newKey,
                                              ResourceLocation shellTheme, DesktopTheme desktopTheme, Direction facing) {
        try {
            // getMethods returns methods in no particular order, so when several arities exist,
            // which one runs first is not fixed.
            for (Method m : CREATE_TARDIS_METHODS) {
                Class<?>[] p = m.getParameterTypes();
                if (p.length == 5) {
                    return (boolean) m.invoke(null, spawnPos, level, newKey, shellTheme, desktopTheme);
                }
                if (p.length == 7) {
                    return (boolean) m.invoke(null, spawnPos, level, newKey, shellTheme, desktopTheme, facing, Boolean.TRUE);
                }
                if (p.length == 6) {
                    return (boolean) m.invoke(null, spawnPos, level, newKey, shellTheme, desktopTheme, facing);
                }
            }
            return false;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Does nothing when the target lacks a public method of that name taking a primitive boolean,
     * or when the call throws.
     */
    private static void tryInvokeOptionalBooleanSetter(Object target, String methodName, boolean value) {
        try {
            Method m = target.getClass().getMethod(methodName, boolean.class);
            m.invoke(target, value);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Waits delayTicks, then copies the level under sourceKey into the level under targetKey once
     * both exist. The anchor level only supplies the server used for these lookups.
     */
    private static final class InteriorCloneTask {
        private final ServerLevel anchorLevel;
        private final ResourceKey<Level> sourceKey;
        private final ResourceKey<Level> targetKey;
        private int delayTicks;
        /**
         * Counts failed lookups of either level; the limit is applied in tick.
         */
        private int attempts = 0;

        private InteriorCloneTask(ServerLevel anchorLevel, ResourceKey<Level> sourceKey, ResourceKey<Level> targetKey, int delayTicks) {
            this.anchorLevel = anchorLevel;
            this.sourceKey = sourceKey;
            this.targetKey = targetKey;
            this.delayTicks = Math.max(1, delayTicks);
        }

        /**
         * Returns true when the task should leave the queue: after a copy attempt, when the server
         * is gone, or after too many failed lookups.
         */
        private boolean tick() {
            if (delayTicks > 0) {
                delayTicks--;
                return false;
            }

            if (anchorLevel.m_7654_() == null) {
                return true;
            }

            ServerLevel source = anchorLevel.m_7654_().m_129880_(sourceKey);
            ServerLevel target = anchorLevel.m_7654_().m_129880_(targetKey);
            if (source == null || target == null) {
                // After each failed lookup the task waits 10 ticks and retries on the 11th. It
                // gives up on the 21st failure, about 220 ticks after the first check.
                attempts++;
                // Give a bit more time (up to ~10s with 0.5s retry)
                delayTicks = 10;
                return attempts > 20;
            }

            try {
                // Exceptions from the copy are swallowed and the task still ends, so a failed copy
                // is never retried.
                cloneInterior(source, target);
            } catch (Throwable ignored) {
            }
            return true;
        }
    }

    /**
     * Copies operator settings first, then finds the bounding box of occupied blocks within 48
     * blocks of the source center, horizontally, over the full height. It uses the same state test
     * as the slide-path check, pads the box by 2 and copies every position in it, occupied or not.
     * The scan covers 97 by 97 columns, so it reads 9409 times the level height in states.
     */
    private static void cloneInterior(ServerLevel source, ServerLevel target) {
        copyInteriorOperatorState(source, target);

        BlockPos center = source.m_220360_();
        int minY = source.m_141937_();
        int maxY = source.m_151558_() - 1;
        int radius = 48;
        int minX = Integer.MAX_VALUE;
        int minZ = Integer.MAX_VALUE;
        int minYFound = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxZ = Integer.MIN_VALUE;
        int maxYFound = Integer.MIN_VALUE;

        for (int x = center.m_123341_() - radius; x <= center.m_123341_() + radius; x++) {
            for (int z = center.m_123343_() - radius; z <= center.m_123343_() + radius; z++) {
                for (int y = minY; y <= maxY; y++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = source.m_8055_(pos);
                    if (!state.m_60795_()) {
                        if (x < minX) minX = x;
                        if (y < minYFound) minYFound = y;
                        if (z < minZ) minZ = z;
                        if (x > maxX) maxX = x;
                        if (y > maxYFound) maxYFound = y;
                        if (z > maxZ) maxZ = z;
                    }
                }
            }
        }

        // When no occupied block is found nothing is copied, though the operator state has already
        // been transferred.
        if (minX == Integer.MAX_VALUE) {
            return;
        }

        // Occupied x from 10 to 20 gives a copied range of 8 to 22. Vertically, the padding is
        // clamped to the level's height limits.
        minX -= 2;
        minZ -= 2;
        minYFound = Math.max(minY, minYFound - 2);
        maxX += 2;
        maxZ += 2;
        maxYFound = Math.min(maxY, maxYFound + 2);

        BlockPos sourceOrigin = new BlockPos(minX, minYFound, minZ);
        // Both origins are equal, so dstPos always equals srcPos and the interior keeps its
        // coordinates in the target.
        BlockPos targetOrigin = new BlockPos(minX, minYFound, minZ);

        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                for (int y = minYFound; y <= maxYFound; y++) {
                    BlockPos srcPos = new BlockPos(x, y, z);
                    BlockPos dstPos = targetOrigin.m_121955_(srcPos.m_121996_(sourceOrigin));

                    BlockEntity existing = target.m_7702_(dstPos);
                    if (existing != null) {
                        target.m_46747_(dstPos);
                    }

                    BlockState srcState = source.m_8055_(srcPos);
                    target.m_7731_(dstPos, srcState, 18);

                    BlockEntity srcBe = source.m_7702_(srcPos);
                    if (srcBe != null) {
                        // The source entity's tag gets the destination's x, y and z written into
                        // it. It is then loaded only if a block entity is present at dstPos after
                        // the state is placed.
                        CompoundTag tag = srcBe.m_187480_();
                        tag.m_128405_("x", dstPos.m_123341_());
                        tag.m_128405_("y", dstPos.m_123342_());
                        tag.m_128405_("z", dstPos.m_123343_());
                        BlockEntity dstBe = target.m_7702_(dstPos);
                        if (dstBe != null) {
                            dstBe.m_142466_(tag);
                            dstBe.m_6596_();
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the theme and the hum from the source interior manager and calls setDoorClosed(false)
     * and setDoorLocked(false) on the target. Each step has its own try, so one failure does not
     * skip the others, and a missing operator on either side copies nothing.
     */
    private static void copyInteriorOperatorState(ServerLevel source, ServerLevel target) {
        try {
            TardisLevelOperator sourceOp = TardisLevelOperator.get(source).orElse(null);
            TardisLevelOperator targetOp = TardisLevelOperator.get(target).orElse(null);
            if (sourceOp == null || targetOp == null) {
                return;
            }

            try {
                targetOp.getInteriorManager().setCurrentTheme(sourceOp.getInteriorManager().currentTheme());
            } catch (Throwable ignored) {
            }
            try {
                targetOp.getInteriorManager().setHumEntry(sourceOp.getInteriorManager().getHumEntry());
            } catch (Throwable ignored) {
            }
            try {
                targetOp.setDoorClosed(false);
                targetOp.setDoorLocked(false);
            } catch (Throwable ignored) {
            }
        } catch (Throwable ignored) {
        }
    }

}
