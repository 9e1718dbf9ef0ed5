/*
 * Runs slide and eject animations for a TARDIS exterior one job at a time from a FIFO queue that
 * an external caller advances by calling tick once per game tick. Only the head job advances; it
 * is removed when its tick returns true, so later jobs wait until every earlier one finishes.
 * TrailJob supplies the delay countdown, stepped progress, particles and sounds. MoveJob reuses
 * that stepping to move the real exterior one block per completed step. SmoothEjectJob carries a
 * floating block display along an arc to the landing spot. Both look up the TARDIS operator when
 * their delay ends and append a visual-only trail if it cannot be found.
 */
package com.example.examplemod.bigen;

import com.example.examplemod.registry.ModSounds;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Display;
import net.minecraft.world.phys.Vec3;

import whocraft.tardis_refined.common.capability.tardis.TardisLevelOperator;
import whocraft.tardis_refined.common.tardis.TardisNavLocation;

/**
 * Queues slide animations for the exterior block and plays them one job at a time,
 * with visual and audio effects for each movement.
 */
public final class SlideManager {

    /**
     * Shared by the inner job classes, which append fallback trails here; those go to the tail, so
     * they run after any jobs already waiting.
     */
    private final Queue<TrailJob> jobs = new ArrayDeque<>();

    /** Enqueue a movement job for the exterior handle using delay-based visuals. */
    public void enqueueMove(
            ServerLevel exteriorLevel,
            net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level> tardisKey,
            BlockPos start,
            Direction dir,
            Direction facing,
            int steps,
            int ticksPerStep,
            int initialDelayTicks,
            double particleDensity) {
        // The move starts only after every job queued before it has finished.
        jobs.add(new MoveJob(exteriorLevel, tardisKey, start, dir, facing, steps, ticksPerStep, initialDelayTicks, particleDensity));
    }

    /** Curved arc from the source position to the landing position, with a visible block display. */
    public void enqueueSmoothEject(
            ServerLevel exteriorLevel,
            net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level> tardisKey,
            BlockPos sourceExteriorPos,
            BlockPos realExteriorStartPos,
            BlockPos landingPos,
            Direction slideDir,
            Direction facing,
            int durationTicks,
            double arcHeight,
            double startInset,
            int initialDelayTicks,
            double particleDensity) {
        // durationTicks is raised to at least 5, arcHeight to at least 0, and startInset is kept
        // within 0 to 2; the job constructor applies the same limits again.
        jobs.add(new SmoothEjectJob(exteriorLevel, tardisKey, sourceExteriorPos, realExteriorStartPos, landingPos, slideDir, facing, Math.max(5, durationTicks), Math.max(0.0, arcHeight), Mth.m_14008_(startInset, 0.0, 2.0), initialDelayTicks, particleDensity));
    }

    /** Enqueue a purely visual trail. */
    public void enqueueTrail(ServerLevel level, BlockPos start, Direction dir, int steps, int ticksPerStep, int initialDelayTicks, double particleDensity) {
        jobs.add(new TrailJob(level, start, dir, steps, ticksPerStep, initialDelayTicks, particleDensity));
    }

    /**
     * Advances only the head job by one tick; an empty queue is a no-op. A job that appends a
     * fallback and returns true is polled here, so the fallback runs on a later call.
     */
    public void tick() {
        TrailJob job = jobs.peek();
        if (job == null) return;
        if (job.tick()) {
            jobs.poll();
        }
    }

    /**
     * Base job: counts down delayLeft, then moves a particle point from the start block toward
     * start plus steps blocks along dir. It finishes with landing sounds.
     */
    private static class TrailJob {
        protected final ServerLevel level;
        protected final BlockPos start;
        protected final Direction dir;
        protected final int steps;
        protected final int ticksPerStep;
        protected final double particleDensity;
        /**
         * Protected so subclasses can read or consume the delay without going through this tick.
         */
        protected int delayLeft;

        protected int tickCounter = 0;
        protected int stepIndex = 0; // number of completed steps
        /**
         * Makes sure the start sounds play once, on the first tick after the delay.
         */
        protected boolean startedSound = false;

        /**
         * Negative steps and delay become 0 and ticksPerStep becomes at least 1, which keeps the
         * later division by ticksPerStep safe.
         */
        TrailJob(ServerLevel level, BlockPos start, Direction dir, int steps, int ticksPerStep, int initialDelayTicks, double particleDensity) {
            this.level = level;
            this.start = start;
            this.dir = dir;
            this.steps = Math.max(0, steps);
            this.ticksPerStep = Math.max(1, ticksPerStep);
            this.delayLeft = Math.max(0, initialDelayTicks);
            this.particleDensity = Math.max(0.0, particleDensity);
        }

        /**
         * Returns true only on the tick the job completes; every earlier tick, including each
         * delay tick, returns false.
         */
        boolean tick() {
            if (delayLeft > 0) {
                delayLeft--;
                return false;
            }
            if (!startedSound) {
                startedSound = true;
                // Slide start effect near the origin
                level.m_5594_(null, start, net.minecraft.sounds.SoundEvents.f_11739_, SoundSource.BLOCKS, 0.8f, 1.3f);
                level.m_5594_(null, start, net.minecraft.sounds.SoundEvents.f_11860_, SoundSource.BLOCKS, 0.15f, 1.8f);
            }

            // Counts from 1, so the first animated tick already shows progress; e.g. ticksPerStep
            // 4 gives t = 0.25 on that tick.
            tickCounter++;

            // Progress along the trail as a fraction of all steps
            float t = stepIndex + (float) tickCounter / ticksPerStep;
            // With steps 3 and ticksPerStep 4, t reaches 3 after 12 ticks and is clamped to 1 for
            // the fourth interval. The point rests on the end block until completion. With steps
            // 0, progress is fixed at 1 and the point stays on the start block, since the end
            // equals the start.
            float prog = steps == 0 ? 1.0f : Mth.m_14036_(t / steps, 0.0f, 1.0f);

            double sx = start.m_123341_() + 0.5;
            double sy = start.m_123342_() + 0.2;
            double sz = start.m_123343_() + 0.5;
            double ex = sx + dir.m_122429_() * steps;
            // Only the x and z steps of dir move the point, so the trail stays at start height
            // plus 0.2.
            double ey = sy;
            double ez = sz + dir.m_122431_() * steps;
            double px = Mth.m_14139_(prog, sx, ex);
            double py = sy;
            double pz = Mth.m_14139_(prog, sz, ez);

            // Particle effects at the current trail position
            // 1) End rod particles
            int rod = (int) Math.max(2, Math.round(6 * particleDensity));
            // Density 1.0 gives round(6) = 6 particles; density 0 still gives the floor of 2.
            level.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123810_,
                    px, py + 0.8, pz, rod, 0.15, 0.35, 0.15, 0.01);

            // 2) Portal particles
            int portal = (int) Math.max(3, Math.round(8 * particleDensity));
            level.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123760_,
                    px, py + 0.6, pz, portal, 0.25, 0.25, 0.25, 0.02);

            // 3) Extra particles just behind the trail at high density
            if (particleDensity > 0.9) {
                // 0.4 of a block opposite the travel direction, so these particles trail behind
                // the moving point.
                double backx = px - dir.m_122429_() * 0.4;
                double backz = pz - dir.m_122431_() * 0.4;
                level.m_8767_(net.minecraft.core.particles.ParticleTypes.f_175827_,
                        backx, py + 0.9, backz, 2, 0.06, 0.12, 0.06, 0.0);
            }

            if (tickCounter >= ticksPerStep) {
                tickCounter = 0;
                stepIndex++;
                // Uses > rather than >=, so the job runs steps + 1 intervals; steps 3 and
                // ticksPerStep 4 finish 16 ticks after the delay.
                if (stepIndex > steps) {
                    // Landing thump at the destination
                    BlockPos end = start.m_5484_(dir, steps);
                    playLandingSounds(level, end);
                    return true; // job complete
                }
            }
            return false;
        }
    }

    /** Delay-aware, stepped slide that carries the exterior overlay along and finalizes positions. */
    private final class MoveJob extends TrailJob {
        /**
         * Same level object as the inherited level field, kept under its own name for clarity.
         */
        private final ServerLevel exteriorLevel;
        private final net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level> tardisKey;
        private final Direction facing;
        private TardisLevelOperator operator;
        /**
         * Set once, whether or not an operator was found, so the interior lookup happens only on
         * the first tick after the delay.
         */
        private boolean operatorResolved = false;
        /**
         * Block to clear if the exterior manager cannot remove the exterior itself.
         */
        private BlockPos lastPos;
        /**
         * Last completed step that has already been handled, so each step moves the exterior only
         * once.
         */
        private int lastStepPlaced = 0;

        /**
         * Inner (non-static) class so it can append a fallback job to the manager's queue.
         */
        MoveJob(ServerLevel exteriorLevel, net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level> tardisKey, BlockPos start, Direction dir, Direction facing, int steps, int ticksPerStep, int initialDelayTicks, double particleDensity) {
            super(exteriorLevel, start, dir, steps, ticksPerStep, initialDelayTicks, particleDensity);
            this.exteriorLevel = exteriorLevel;
            this.tardisKey = tardisKey;
            this.facing = facing;
            this.lastPos = start;
        }

        @Override
        boolean tick() {
            // Resolve operator after delay (first tick where parent's delay is 0)
            if (!operatorResolved) {
                // The base tick decrements delayLeft and returns false, so waiting here matches a
                // plain trail.
                if (delayLeft > 0) {
                    // Wait out the initial delay using base behavior
                    return super.tick();
                }
                operatorResolved = true;
                var server = exteriorLevel.m_7654_();
                // The interior dimension is looked up by tardisKey through the exterior level's
                // server; a missing server or level leaves operator null.
                ServerLevel interior = server == null ? null : server.m_129880_(tardisKey);
                if (interior != null) {
                    try {
                        operator = TardisLevelOperator.get(interior).orElse(null);
                    } catch (Throwable t) {
                        operator = null;
                    }
                }
                if (operator == null) {
                    // Fallback: only play visuals
                    jobs.add(new TrailJob(exteriorLevel, start, dir, steps, ticksPerStep, 0, particleDensity));
                    return true;
                }
                // Initialize location state to start
                try {
                    // Points the piloting location at the start block before any step is taken;
                    // failures are ignored.
                    operator.getPilotingManager().setCurrentLocation(new TardisNavLocation(start, facing, exteriorLevel));
                } catch (Throwable ignored) {}
            }

            // On the resolving tick this runs too, so the first animation tick shares the call
            // with the lookup.
            boolean done = super.tick();

            // Move the actual exterior reference when a new grid step completes
            int currentStep = stepIndex; // number of completed steps
            // stepIndex rises by 1 per ticksPerStep ticks; with steps 3 and ticksPerStep 4 the
            // exterior moves on ticks 4, 8 and 12. On tick 16 stepIndex is 4, which only records
            // the step; landing sounds follow.
            if (operator != null && currentStep > 0 && currentStep != lastStepPlaced) {
                lastStepPlaced = currentStep;
                if (currentStep <= steps) {
                    BlockPos nextPos = start.m_5484_(dir, currentStep);
                    // Remove old exterior, update location and place it at the new position
                    moveExteriorTo(nextPos);
                    lastPos = nextPos;
                }
            }
            return done;
        }

        /**
         * Removes the exterior, records the new location, then places the exterior there. Any
         * exception is swallowed, and the caller still updates lastPos afterward.
         */
        private void moveExteriorTo(BlockPos nextPos) {
            try {
                try { operator.getExteriorManager().removeExteriorBlock(); }
                catch (Throwable ec) { exteriorLevel.m_7471_(lastPos, false); }
                TardisNavLocation loc = new TardisNavLocation(nextPos, facing, exteriorLevel);
                try { operator.getPilotingManager().setCurrentLocation(loc); } catch (Throwable ignored) {}
                operator.setOrUpdateExteriorBlock(loc, java.util.Optional.empty());
            } catch (Throwable ignored) {
            }
        }
    }

    /** Curved, smooth eject using a Display.BlockDisplay so players can see the block in flight. */
    private final class SmoothEjectJob extends TrailJob {
        private final ServerLevel exteriorLevel;
        private final net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level> tardisKey;
        private final BlockPos sourceExteriorPos;
        private final BlockPos realExteriorStartPos;
        private final BlockPos landingPos;
        private final Direction slideDir;
        private final Direction facing;
        private final int durationTicks;
        private final double arcHeight;
        private final double startInset;

        private TardisLevelOperator operator;
        private boolean operatorResolved = false;

        private int age = 0;
        private Display.BlockDisplay display;
        private net.minecraft.world.level.block.state.BlockState displayState;

        SmoothEjectJob(ServerLevel exteriorLevel,
                       net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level> tardisKey,
                       BlockPos sourceExteriorPos,
                       BlockPos realExteriorStartPos,
                       BlockPos landingPos,
                       Direction slideDir,
                       Direction facing,
                       int durationTicks,
                       double arcHeight,
                       double startInset,
                       int initialDelayTicks,
                       double particleDensity) {
            // Passes 0 steps to the base class, which supplies only delay and particle density.
            // This class overrides tick fully and never calls the base animation.
            super(exteriorLevel, sourceExteriorPos, slideDir, 0, Math.max(1, durationTicks), initialDelayTicks, particleDensity);
            this.exteriorLevel = exteriorLevel;
            this.tardisKey = tardisKey;
            this.sourceExteriorPos = sourceExteriorPos;
            this.realExteriorStartPos = realExteriorStartPos;
            this.landingPos = landingPos;
            this.slideDir = slideDir;
            this.facing = facing;
            // At least 5 ticks, so the eased motion always spans several frames.
            this.durationTicks = Math.max(5, durationTicks);
            this.arcHeight = Math.max(0.0, arcHeight);
            this.startInset = Mth.m_14008_(startInset, 0.0, 2.0);
        }

        @Override
        boolean tick() {
            // Wait for initial delay first
            if (delayLeft > 0) {
                delayLeft--;
                return false;
            }
            // Resolve operator once delay ends
            if (!operatorResolved) {
                operatorResolved = true;
                var server = exteriorLevel.m_7654_();
                ServerLevel interior = server == null ? null : server.m_129880_(tardisKey);
                if (interior != null) {
                    try { operator = TardisLevelOperator.get(interior).orElse(null); } catch (Throwable t) { operator = null; }
                }
                if (operator == null) {
                    // Visual-only fallback of 3 steps at 4 ticks each, starting from
                    // realExteriorStartPos rather than the source position.
                    jobs.add(new TrailJob(exteriorLevel, realExteriorStartPos, slideDir, 3, 4, 0, particleDensity));
                    return true;
                }
                // Read before the exterior is removed, so the display shows the block that stood
                // at sourceExteriorPos.
                displayState = exteriorLevel.m_8055_(sourceExteriorPos);
                try { operator.getExteriorManager().removeExteriorBlock(); }
                catch (Throwable ec) { exteriorLevel.m_7471_(realExteriorStartPos, false); }
                exteriorLevel.m_5594_(null, sourceExteriorPos, net.minecraft.sounds.SoundEvents.f_12288_, SoundSource.BLOCKS, 0.35f, 1.6f);
                // Spawn visible display entity at start
                spawnDisplayAt(startPoint());
            }

            // Update motion
            age++;
            // age starts at 1, so the display moves off its spawn point on the very first tick;
            // the last value is durationTicks, giving t = 1.
            float t = Mth.m_14036_((float) age / durationTicks, 0.0f, 1.0f);
            // Smoothstep ease in-out
            float eased = t * t * (3.0f - 2.0f * t);
            Vec3 p = curvePoint(eased);
            // If spawning failed, display stays null and only particles show the flight.
            if (display != null && display.m_6084_()) {
                display.m_6034_(p.f_82479_, p.f_82480_, p.f_82481_);
            }

            // Density 1.0 gives 8 end rod and 10 portal particles, with floors of 2 and 3.
            int rod = (int) Math.max(2, Math.round(8 * particleDensity));
            int portal = (int) Math.max(3, Math.round(10 * particleDensity));
            exteriorLevel.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123810_, p.f_82479_, p.f_82480_ + 0.9, p.f_82481_, rod, 0.12, 0.25, 0.12, 0.01);
            exteriorLevel.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123760_, p.f_82479_, p.f_82480_ + 0.6, p.f_82481_, portal, 0.22, 0.22, 0.22, 0.02);

            // operator is non-null here because a null lookup returns earlier. The real exterior
            // is placed at landingPos only after the display is discarded.
            if (age >= durationTicks) {
                // Landing: remove overlay display and place the real overlay at destination
                if (display != null) { display.m_146870_(); display = null; }
                try {
                    TardisNavLocation loc = new TardisNavLocation(landingPos, facing, exteriorLevel);
                    try { operator.getPilotingManager().setCurrentLocation(loc); } catch (Throwable ignored) {}
                    operator.setOrUpdateExteriorBlock(loc, java.util.Optional.empty());
                } catch (Throwable ignored) {}
                playLandingSounds(exteriorLevel, landingPos);
                return true;
            }
            return false;
        }

        /**
         * Block centre in x and z, pulled back against slideDir by startInset. E.g. source x 10,
         * slideDir step +1 and inset 0.5 give x = 10.0. y is the block's bottom face.
         */
        private Vec3 startPoint() {
            double x = sourceExteriorPos.m_123341_() + 0.5 - slideDir.m_122429_() * startInset;
            double y = sourceExteriorPos.m_123342_(); // exact source height
            double z = sourceExteriorPos.m_123343_() + 0.5 - slideDir.m_122431_() * startInset;
            return new Vec3(x, y, z);
        }

        private Vec3 endPoint() {
            // Centre of the landing block in x and z at its bottom face, with no inset.
            return new Vec3(landingPos.m_123341_() + 0.5, landingPos.m_123342_(), landingPos.m_123343_() + 0.5);
        }

        private Vec3 curvePoint(float t) {
            Vec3 a = startPoint();
            Vec3 b = endPoint();
            double x = Mth.m_14139_(t, a.f_82479_, b.f_82479_);
            double z = Mth.m_14139_(t, a.f_82481_, b.f_82481_);
            double yLinear = Mth.m_14139_(t, a.f_82480_, b.f_82480_);
            // Zero at t = 0 and t = 1, peaking at arcHeight when t = 0.5. E.g. arcHeight 2 at t =
            // 0.25 adds 4 × 2 × 0.25 × 0.75 = 1.5.
            double yArc = 4.0 * arcHeight * t * (1.0 - t); // simple parabola up then down
            double y = yLinear + yArc;
            return new Vec3(x, y, z);
        }

        private void spawnDisplayAt(Vec3 p) {
            try {
                // Built, given the captured block state, positioned and turned to the facing yaw
                // before being added to the level.
                Display.BlockDisplay bd = new Display.BlockDisplay(net.minecraft.world.entity.EntityType.f_268573_, exteriorLevel);
                setBlockDisplayStateSafe(bd, displayState);
                // The 0.02 lift applies only at spawn; later position updates use the curve point
                // unchanged.
                bd.m_6034_(p.f_82479_, p.f_82480_ + 0.02, p.f_82481_);
                float yaw = facing.m_122435_();
                bd.m_146922_(yaw);
                bd.m_5616_(yaw);
                exteriorLevel.m_7967_(bd);
                display = bd;
            } catch (Throwable ignored) {
                // On any failure the job keeps running without a display and still lands the
                // exterior.
                display = null;
            }
        }
    }

    /**
     * Each group sits in its own try, so a failure in the mod sound does not stop the other two
     * sounds.
     */
    private static void playLandingSounds(ServerLevel level, BlockPos pos) {
        try {
            level.m_5594_(null, pos, ModSounds.BIGEN_DUPLICATE.get(), SoundSource.BLOCKS, 1.0f, 1.0f);
        } catch (Throwable ignored) {}
        try {
            level.m_5594_(null, pos, net.minecraft.sounds.SoundEvents.f_144243_, SoundSource.BLOCKS, 1.0f, 1.5f);
            level.m_5594_(null, pos, net.minecraft.sounds.SoundEvents.f_11736_, SoundSource.BLOCKS, 0.35f, 1.9f);
        } catch (Throwable ignored) {}
    }

    // Reflection-safe set of BlockState on BlockDisplay
    private static void setBlockDisplayStateSafe(Display.BlockDisplay bd, net.minecraft.world.level.block.state.BlockState state) {
        // Uses the first declared method of BlockDisplay that takes exactly one BlockState.
        // getDeclaredMethods returns methods in no fixed order, so if several match, any one may
        // be picked. If none matches or the call throws, the display's state is left unset.
        try {
            java.lang.reflect.Method target = null;
            for (java.lang.reflect.Method m : Display.BlockDisplay.class.getDeclaredMethods()) {
                if (m.getParameterCount() == 1 && m.getParameterTypes()[0] == net.minecraft.world.level.block.state.BlockState.class) {
                    target = m; break;
                }
            }
            if (target != null) {
                target.setAccessible(true);
                target.invoke(bd, state);
            }
        } catch (Throwable ignored) {}
    }
}
