/*
 * Drives the mod's hammer strike on a TARDIS shell through the Example harness and checks what
 * follows: a second shell appears beside the first, later slides or is ejected further out, and
 * receives a copy of the interior. The tests also cover what a strike costs, the cooldown, the
 * advancement, each refusal, the silent gates and how the slide direction is chosen. Every test
 * gets a fresh server with one police-box TARDIS at SHELL facing north, built in world().
 * settings(...) rewrites the common config file and reloads it. finishJobs deletes that file and
 * runs 400 more ticks after each test.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.registry.ModItems;
import com.example.examplemod.registry.ModSounds;

import host.Example;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Display;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import whocraft.tardis_refined.common.block.shell.GlobalShellBlock;
import whocraft.tardis_refined.common.blockentity.shell.GlobalShellBlockEntity;
import whocraft.tardis_refined.common.capability.tardis.TardisLevelOperator;
import whocraft.tardis_refined.common.tardis.TardisDesktops;
import whocraft.tardis_refined.common.tardis.themes.ShellTheme;

class BiGenerationTest {
    /**
     * Origin of every test's first TARDIS; the other positions are measured from it.
     */
    private static final BlockPos SHELL = new BlockPos(0, 64, 0);
    /** With the default settings: two blocks out, then three more. */
    private static final BlockPos SPAWN = SHELL.m_5484_(Direction.SOUTH, 2);
    /**
     * BlockPos (0,64,5). m_5484_ moves n steps along the direction, and south is +z, so this is 5
     * blocks south of SHELL. After the move the new shell is expected here, not at SPAWN.
     */
    private static final BlockPos LANDING = SHELL.m_5484_(Direction.SOUTH, 5);
    /**
     * A plain block with no block entity, placed to block a path or to act as interior floor.
     */
    private static final Block STONE = new Block("minecraft:stone");

    private MinecraftServer server;
    private ServerLevel overworld;
    private ServerLevel source;

    /** Writes the mod's settings file (none: null) and has the game read it again. */
    static void settings(String toml) throws IOException {
        // A relative path, so it resolves against the working directory; ModLoadTest writes the
        // same file through this method.
        Path file = Path.of("config", "tardisrefinedaddons-common.toml");
        // Passing null deletes the file, so the reload puts every setting back to its default.
        if (toml == null) {
            Files.deleteIfExists(file);
        } else {
            Files.createDirectories(file.getParent());
            Files.writeString(file, toml);
        }
        // The reload is what makes the new values visible through BiGenConfig without restarting;
        // ModLoadTest reads them right after this call.
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.COMMON, Path.of("config"));
    }

    @BeforeAll
    static void load() {
        // Example.start returns early once the mod exists, so both test classes may call it in one
        // JVM.
        Example.start();
    }

    @BeforeEach
    void world() {
        // A new server per test, so shells, sounds, entities and interiors from one test don't
        // reach the next.
        server = new MinecraftServer();
        overworld = server.m_129783_();
        // source is the interior level of the first TARDIS, where
        // interiorIsCopiedWithOpenUnlockedDoors places the blocks that should be copied.
        source = Example.tardis(overworld, SHELL, Direction.NORTH);
    }

    @AfterEach
    void finishJobs() throws IOException {
        // Restores the defaults, so a test's settings can't change the outcome of the next test.
        settings(null);
        Example.tick(server, 400);
    }

    private boolean isShell(BlockPos pos) {
        return overworld.m_8055_(pos).m_60734_() instanceof GlobalShellBlock;
    }

    /** The interior that the shell at that spot leads to. */
    private ResourceKey<Level> tardisAt(BlockPos shell) {
        // The cast gives null when no block entity is there, and then getTardisId throws. A
        // missing shell therefore fails the test with an exception rather than a false assertion.
        return ((GlobalShellBlockEntity) overworld.m_7702_(shell)).getTardisId();
    }

    private TardisLevelOperator newOperator(BlockPos shell) {
        // orElseThrow fails the test if the interior level has no TARDIS operator.
        return TardisLevelOperator.get(server.m_129880_(tardisAt(shell))).orElseThrow();
    }

    @Test
    void strikeMakesASecondTardisBesideTheFirst() {
        // Two Nether Stars, so one is left after the cost of one.
        ServerPlayer player = Example.player(overworld, 2);
        // hit returns true only when the handler canceled the left-click event.
        assertTrue(Example.hit(player, SHELL, Direction.NORTH));
        // No ticks have run yet, so the new shell must be placed during the strike itself.
        GlobalShellBlockEntity shell = assertInstanceOf(GlobalShellBlockEntity.class, overworld.m_7702_(SPAWN));
        assertEquals(ShellTheme.POLICE_BOX.getId(), shell.getShellTheme());
        assertEquals(Direction.NORTH, overworld.m_8055_(SPAWN).m_61143_(GlobalShellBlock.FACING));
        assertEquals("tardis_refined", shell.getTardisId().m_135782_().namespace());
        assertEquals(TardisDesktops.FACTORY_THEME, newOperator(SPAWN).getInteriorManager().currentTheme());
        // The cost: 2 stars become 1, and the hammer takes 32 damage out of the 64 durability that
        // ModLoadTest checks.
        assertEquals(1, player.offHand.m_41613_());
        assertEquals(32, player.mainHand.m_41773_());
        // A successful strike starts the item cooldown on the hammer.
        assertTrue(player.m_36335_().m_41519_(ModItems.BIGENERATION_HAMMER.get()));
    }

    @ParameterizedTest
    @ValueSource(booleans = {true, false})
    void ejectOrSlideLandsTheShellWithTheModsSound(boolean smooth) throws IOException {
        // One TOML table header and one key; every other setting keeps its default.
        settings("[bigeneration.animation]\nuseSmoothEject = " + smooth + "\n");
        Example.hit(Example.player(overworld, 1), SHELL, Direction.NORTH);
        // 70 ticks covers the wait and the move; Example's session prints the same 70 ticks.
        Example.tick(server, 70);
        assertTrue(isShell(LANDING));
        assertFalse(isShell(SPAWN));
        assertTrue(isShell(SHELL));
        // The duplicate sound is expected at the landing spot, not at SPAWN.
        assertTrue(overworld.sounds.contains(new ServerLevel.PlayedSound(LANDING, ModSounds.BIGEN_DUPLICATE.get())));
        // With a smooth eject, a block display carrying a shell block is left in the entity list
        // with m_6084_ false. With the other mode no such display is expected, so the assertion
        // equals smooth.
        assertEquals(smooth, overworld.entities.stream().anyMatch(e -> e instanceof Display.BlockDisplay d
                && d.getBlockState().m_60734_() instanceof GlobalShellBlock && !d.m_6084_()));
    }

    @Test
    void withoutTheNewInteriorOnlyTheTrailPlays() {
        Example.hit(Example.player(overworld, 1), SHELL, Direction.NORTH);
        // Drops the new interior from the server's world map before any tick. The test expects the
        // shell to stay at SPAWN, the sound still to play, and no display entity to be spawned.
        server.forgeGetWorldMap().remove(tardisAt(SPAWN));
        Example.tick(server, 70);
        assertTrue(isShell(SPAWN));
        assertFalse(isShell(LANDING));
        assertTrue(overworld.sounds.contains(new ServerLevel.PlayedSound(LANDING, ModSounds.BIGEN_DUPLICATE.get())));
        assertTrue(overworld.entities.isEmpty());
    }

    @Test
    void interiorIsCopiedWithOpenUnlockedDoors() {
        // One block under the interior origin, plus a console far from it, so the copy is checked
        // at two separate spots.
        BlockPos floor = new BlockPos(0, 63, 0);
        BlockPos console = new BlockPos(40, 100, -40);
        source.m_7731_(floor, STONE.m_49966_(), 3);
        // An anonymous console block that creates a block entity, so the copy has NBT data to
        // carry over.
        source.m_7731_(console, new Block("tardis_refined:console") {
            @Override
            public BlockEntity m_142194_(BlockPos pos, BlockState state) {
                return new BlockEntity(pos, state);
            }
        }.m_49966_(), 3);
        CompoundTag data = new CompoundTag();
        data.m_128359_("owner", "the Doctor");
        // Loads the tag into the console's block entity; the copy is later read back with
        // m_187480_.
        source.m_7702_(console).m_142466_(data);
        ResourceLocation hum = new ResourceLocation("tardis_refined", "coral");
        // The hum set on the source interior should show up on the copy.
        TardisLevelOperator.get(source).orElseThrow().getInteriorManager().setHumEntry(hum);

        Example.hit(Example.player(overworld, 1), SHELL, Direction.NORTH);
        TardisLevelOperator copy = newOperator(SPAWN);
        ServerLevel target = server.m_129880_(tardisAt(SPAWN));
        // The copy's door is locked before the copy runs, so the later asserts show that the copy
        // leaves it unlocked and open.
        copy.setDoorLocked(true);
        // 20 ticks is not enough while the default post-create delay is 20, as ModLoadTest shows.
        // After another 20 the blocks are there.
        Example.tick(server, 20);
        assertTrue(target.m_8055_(floor).m_60795_(), "not before the delay");
        Example.tick(server, 20);
        assertEquals(STONE, target.m_8055_(floor).m_60734_());
        assertEquals("the Doctor", target.m_7702_(console).m_187480_().m_128461_("owner"));
        assertEquals(hum, copy.getInteriorManager().getHumEntry());
        assertFalse(copy.isDoorClosed());
        assertFalse(copy.isDoorLocked());
    }

    @Test
    void duplicatingEarnsTheAdvancement() {
        ServerPlayer player = Example.player(overworld, 1);
        Example.hit(player, SHELL, Direction.NORTH);
        // Set.of with one entry: exactly the duplicate_tardis advancement and nothing else.
        assertEquals(Set.of(new ResourceLocation(ExampleMod.MODID, "duplicate_tardis")), player.advancements);
    }

    @Test
    void refusalsGiveTheirMessageAndCostNothing() {
        ServerPlayer cooling = Example.player(overworld, 1);
        // Puts a 100-tick cooldown on the hammer item before any strike.
        cooling.m_36335_().m_41524_(ModItems.BIGENERATION_HAMMER.get(), 100);
        ServerPlayer noStar = Example.player(overworld, 0);
        ServerPlayer worn = Example.player(overworld, 1);
        // 33 damage leaves 64 - 33 = 31 durability, less than the 32 one use costs, so this player
        // gets the almost-broken refusal.
        worn.mainHand.m_41622_(33, worn, p -> { });
        // Map.of has no set order, so each player is checked on their own, with a fresh message
        // list.
        Map<ServerPlayer, String> refusals = Map.of(cooling, "message.tardisrefinedaddons.hammer_cooldown",
                noStar, "message.tardisrefinedaddons.hammer_requires_nether_star", worn, "message.tardisrefinedaddons.hammer_almost_broken");
        refusals.forEach((player, message) -> {
            int stars = player.offHand.m_41613_();
            int damage = player.mainHand.m_41773_();
            // A refused strike still cancels the click, sends exactly one message and takes
            // neither stars nor durability.
            assertTrue(Example.hit(player, SHELL, Direction.NORTH));
            assertEquals(List.of(message), player.messages);
            assertEquals(stars, player.offHand.m_41613_());
            assertEquals(damage, player.mainHand.m_41773_());
        });
        // Stone 5 blocks out in all four horizontal directions blocks every landing spot.
        for (Direction way : List.of(Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST)) {
            overworld.m_7731_(SHELL.m_5484_(way, 5), STONE.m_49966_(), 3);
        }
        ServerPlayer blocked = Example.player(overworld, 1);
        Example.hit(blocked, SHELL, Direction.NORTH);
        // Unlike the other refusals, this one is expected as literal text, not a translation key,
        // so a prefix match is used.
        assertTrue(blocked.messages.get(0).startsWith("[BiGen] Pas assez de place"));
        // Nothing is spent and no cooldown starts when there is no room.
        assertEquals(1, blocked.offHand.m_41613_());
        assertFalse(blocked.m_36335_().m_41519_(ModItems.BIGENERATION_HAMMER.get()));
        assertFalse(isShell(SPAWN));
    }

    @Test
    void gatesAndOtherBlocksDoNothing() throws IOException {
        // The flying player has permission level 2 but is off the ground; notOp is on the ground
        // but has the default permission. Both must fail quietly, without canceling.
        settings("[bigeneration]\nrequireOp = true\n[bigeneration.conditions]\nrequireOnGround = true\n");
        ServerPlayer flying = Example.player(overworld, 1);
        flying.onGround = false;
        flying.permissionLevel = 2;
        ServerPlayer notOp = Example.player(overworld, 1);
        for (ServerPlayer player : List.of(flying, notOp)) {
            assertFalse(Example.hit(player, SHELL, Direction.NORTH));
        }
        settings("[bigeneration]\nenabled = false\n");
        // With the feature disabled, the click is not canceled either.
        assertFalse(Example.hit(Example.player(overworld, 1), SHELL, Direction.NORTH));
        settings(null);
        BlockPos stone = new BlockPos(20, 64, 0);
        overworld.m_7731_(stone, STONE.m_49966_(), 3);
        ServerPlayer player = Example.player(overworld, 1);
        // A strike on a block that is not a shell is not canceled, sends no message and costs
        // nothing.
        assertFalse(Example.hit(player, stone, Direction.NORTH));
        assertFalse(isShell(SPAWN));
        assertTrue(player.messages.isEmpty());
        assertEquals(1, player.offHand.m_41613_());
    }

    @Test
    void creativeCostsNothingAndTheHammerBreaksOnItsSecondUse() throws IOException {
        // A creative player with no stars still succeeds and the hammer takes no damage, so
        // creative skips both costs.
        ServerPlayer creative = Example.player(overworld, 0);
        creative.m_150110_().f_35937_ = true;
        Example.hit(creative, SHELL, Direction.NORTH);
        assertTrue(isShell(SPAWN));
        assertEquals(0, creative.mainHand.m_41773_());

        // With no cooldown, the same player can strike twice in a row.
        settings("[bigeneration]\ncooldownTicks = 0\n");
        ServerPlayer player = Example.player(overworld, 2);
        // Two more TARDISes at x 20 and 40, so each new shell lands clear of the others.
        for (int x : new int[]{20, 40}) {
            BlockPos shell = new BlockPos(x, 64, 0);
            Example.tardis(overworld, shell, Direction.NORTH);
            Example.hit(player, shell, Direction.NORTH);
            assertTrue(isShell(shell.m_5484_(Direction.SOUTH, 2)));
        }
        // Two uses at 32 each use up all 64 durability, so the hammer stack is empty. Both stars
        // are also gone.
        assertTrue(player.mainHand.m_41619_());
        assertTrue(player.offHand.m_41619_());
    }

    @Test
    void slideDirectionFollowsTheFaceHit() {
        // Front, back and both sides send it across the shell; the top, to the player's right (yaw 0 faces south).
        Map<Direction, Direction> slides = Map.of(Direction.NORTH, Direction.SOUTH, Direction.SOUTH, Direction.NORTH,
                Direction.EAST, Direction.WEST, Direction.WEST, Direction.EAST, Direction.UP, Direction.WEST);
        int x = 20;
        for (Map.Entry<Direction, Direction> slide : slides.entrySet()) {
            // x starts at 20 and is raised by 20 before use, so the five shells stand at x 40, 60,
            // 80, 100 and 120.
            BlockPos shell = new BlockPos(x += 20, 64, 0);
            Example.tardis(overworld, shell, Direction.NORTH);
            Example.hit(Example.player(overworld, 1), shell, slide.getKey());
            // The new shell is expected 2 blocks along the mapped direction; the entry is used as
            // the failure message.
            assertTrue(isShell(shell.m_5484_(slide.getValue(), 2)), slide.toString());
        }
        // A blocked way turns it the other way.
        overworld.m_7731_(SHELL.m_121945_(Direction.SOUTH), STONE.m_49966_(), 3);
        // Stone right beside the shell on the south side makes the strike go north instead.
        Example.hit(Example.player(overworld, 1), SHELL, Direction.NORTH);
        assertTrue(isShell(SHELL.m_5484_(Direction.NORTH, 2)));
        // So does a block at the end of the way, past the gap and the slide.
        BlockPos shell = new BlockPos(0, 64, 40);
        Example.tardis(overworld, shell, Direction.NORTH);
        // This spot, 5 south, is where the shell would land after the slide; blocking it also
        // turns the shell north.
        overworld.m_7731_(shell.m_5484_(Direction.SOUTH, 5), STONE.m_49966_(), 3);
        Example.hit(Example.player(overworld, 1), shell, Direction.NORTH);
        assertTrue(isShell(shell.m_5484_(Direction.NORTH, 2)));
    }
}
