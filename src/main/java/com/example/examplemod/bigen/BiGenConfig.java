/*
 * Defines the common config for bigeneration, built once in a static initializer into SPEC, which
 * ExampleMod registers under tardisrefinedaddons-common.toml. Each public handle is assigned while
 * its key is defined, and other code reads settings through these handles. Keys sit in a
 * bigeneration section with nested animation and conditions subsections.
 */
package com.example.examplemod.bigen;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.ForgeConfigSpec.BooleanValue;
import net.minecraftforge.common.ForgeConfigSpec.DoubleValue;
import net.minecraftforge.common.ForgeConfigSpec.IntValue;

public final class BiGenConfig {
    /**
     * Assigned only after every value is defined, since build finalises the builder's contents.
     */
    public static final ForgeConfigSpec SPEC;

    public static final BooleanValue ENABLED;
    public static final BooleanValue REQUIRE_OP;
    public static final IntValue PERMISSION_LEVEL;
    public static final IntValue COOLDOWN_TICKS;
    public static final IntValue SPAWN_OFFSET;
    public static final IntValue SLIDE_STEPS;
    public static final IntValue TICKS_PER_STEP;
    public static final IntValue POST_CREATE_DELAY_TICKS;
    public static final DoubleValue PARTICLE_DENSITY;
    public static final BooleanValue PLAY_SOUNDS;
    public static final BooleanValue USE_SMOOTH_EJECT;
    public static final IntValue EJECT_DURATION_TICKS;
    public static final DoubleValue EJECT_ARC_HEIGHT;
    public static final DoubleValue EJECT_START_OFFSET;
    public static final BooleanValue REQUIRE_NETHERITE_AXE;
    public static final BooleanValue REQUIRE_SNEAKING;
    public static final BooleanValue REQUIRE_ON_GROUND;
    public static final BooleanValue REQUIRE_OWNER_IF_AVAILABLE;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        // Every push is matched by a pop before build, so nested sections close in reverse order.
        b.push("bigeneration");

        ENABLED = b.define("enabled", true);
        REQUIRE_OP = b.define("requireOp", false);
        // Range 0 to 4 follows vanilla permission levels; the default is 2.
        PERMISSION_LEVEL = b.defineInRange("permissionLevel", 2, 0, 4);
        // At 20 ticks per second the default 6000 is five minutes and the maximum 72000 is one
        // hour.
        COOLDOWN_TICKS = b.defineInRange("cooldownTicks", 6000, 0, 72000);

        SPAWN_OFFSET = b.defineInRange("spawnOffsetBlocks", 2, 1, 16);
        SLIDE_STEPS = b.defineInRange("slideSteps", 3, 1, 16);
        // With defaults, the slide lasts 3 steps times 4 ticks, which is 12 ticks.
        TICKS_PER_STEP = b.defineInRange("ticksPerStep", 4, 1, 40);

        POST_CREATE_DELAY_TICKS = b.defineInRange("postCreateDelayTicks", 20, 0, 200);

        // A double from 0.0 to 5.0; 0.0 is allowed.
        PARTICLE_DENSITY = b.defineInRange("particleDensity", 0.6, 0.0, 5.0);
        PLAY_SOUNDS = b.define("playSounds", true);

        b.push("animation");
        USE_SMOOTH_EJECT = b.define("useSmoothEject", true);
        // Minimum 5 ticks; the default 34 is 1.7 seconds at 20 ticks per second.
        EJECT_DURATION_TICKS = b.defineInRange("ejectDurationTicks", 34, 5, 200);
        EJECT_ARC_HEIGHT = b.defineInRange("ejectArcHeight", 1.6, 0.0, 10.0);
        EJECT_START_OFFSET = b.defineInRange("ejectStartOffset", 0.55, 0.0, 2.0);
        b.pop();

        b.push("conditions");
        REQUIRE_NETHERITE_AXE = b.define("requireNetheriteAxe", false);
        REQUIRE_SNEAKING = b.define("requireSneaking", true);
        REQUIRE_ON_GROUND = b.define("requireOnGround", false);
        REQUIRE_OWNER_IF_AVAILABLE = b.define("requireOwnerIfAvailable", false);
        b.pop();

        // Closes the outer bigeneration section opened at the start.
        b.pop();
        SPEC = b.build();
    }

    private BiGenConfig() {
    }
}
