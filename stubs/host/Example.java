// The example: plays the game's part for the mod, as Forge and a Minecraft server would here, and prints what a player sees.
package host;

import com.example.examplemod.CreativeTabHandler;
import com.example.examplemod.ExampleMod;
import com.example.examplemod.bigen.BiGenConfig;
import com.example.examplemod.registry.ModItems;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import whocraft.tardis_refined.common.block.shell.GlobalShellBlock;
import whocraft.tardis_refined.common.blockentity.shell.GlobalShellBlockEntity;
import whocraft.tardis_refined.common.capability.tardis.TardisLevelOperator;
import whocraft.tardis_refined.common.tardis.TardisDesktops;
import whocraft.tardis_refined.common.tardis.themes.ShellTheme;
import whocraft.tardis_refined.common.util.TardisHelper;
import whocraft.tardis_refined.registry.TRItemRegistry;

public final class Example {
    private static ExampleMod mod;

    private Example() {
    }

    /** Forge loads the mod, once: constructs it, puts its mod-bus subscribers on the bus, fires registration. */
    public static synchronized void start() {
        if (mod != null) {
            return;
        }
        mod = new ExampleMod();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        modBus.register(CreativeTabHandler.class);
        modBus.post(new RegisterEvent());
    }

    /** The game builds a creative tab: the items that mods put in it. */
    public static List<ItemStack> fillTab(CreativeModeTab tab, String key) {
        BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab,
                ResourceKey.m_135785_(Registries.f_279569_, new ResourceLocation(key)));
        FMLJavaModLoadingContext.get().getModEventBus().post(event);
        return event.getEntries();
    }

    /** A police box TARDIS with the factory desktop, its shell at pos; returns its interior. */
    public static ServerLevel tardis(ServerLevel level, BlockPos pos, Direction facing) {
        ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("tardis_refined", UUID.randomUUID().toString()));
        TardisHelper.createTardis(pos, level, key, ShellTheme.POLICE_BOX.getId(), TardisDesktops.FACTORY_THEME, facing);
        return level.m_7654_().m_129880_(key);
    }

    /** A survival player joins, sneaking, the hammer in the main hand and Nether Stars in the off hand. */
    public static ServerPlayer player(ServerLevel level, int stars) {
        ServerPlayer player = level.m_7654_().join(level);
        player.sneaking = true;
        player.mainHand = new ItemStack(ModItems.BIGENERATION_HAMMER.get());
        player.offHand = new ItemStack(Items.f_42686_, stars);
        return player;
    }

    /** The player left-clicks a face of the block; true when the click was canceled. */
    public static boolean hit(ServerPlayer player, BlockPos pos, Direction face) {
        return MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, pos, face));
    }

    public static void tick(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        start();
        Item hammer = ForgeRegistries.ITEMS.getValue(new ResourceLocation(ExampleMod.MODID, "bigeneration_hammer"));
        System.out.println("Registered item tardisrefinedaddons:bigeneration_hammer: " + (hammer != null));
        System.out.println("Registered sound " + ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(ExampleMod.MODID, "bigen_duplicate")));
        System.out.println("Tardis Refined's tab holds " + fillTab(TRItemRegistry.getCreativeTab(), "tardis_refined:main_tab").size()
                + " item(s) from this mod; the building blocks tab " + fillTab(new CreativeModeTab(Component.m_237113_("Building Blocks")), "minecraft:building_blocks").size());
        List<Component> tooltip = new ArrayList<>();
        ItemStack stack = new ItemStack(hammer);
        hammer.m_7373_(stack, null, tooltip, null);
        System.out.println("Hammer: stacks to " + hammer.m_41459_() + ", durability " + stack.m_41776_() + ", " + hammer.m_41460_(stack)
                + (hammer.m_41475_() ? ", fire-resistant" : "") + "; tooltip:");
        tooltip.forEach(line -> System.out.println("  " + line.getString()));
        System.out.println("Settings in force (config/tardisrefinedaddons-common.toml):");
        for (Field f : BiGenConfig.class.getFields()) {
            if (f.get(null) instanceof ForgeConfigSpec.ConfigValue<?> value) {
                System.out.println("  " + String.join(".", value.getPath()) + " = " + value.get());
            }
        }
        session();
    }

    private static void session() {
        MinecraftServer server = new MinecraftServer();
        ServerLevel overworld = server.m_129783_();
        BlockPos shellPos = new BlockPos(0, 64, 0);
        ServerLevel interior = tardis(overworld, shellPos, Direction.NORTH);
        Block stone = new Block("minecraft:stone");
        Block console = new Block("tardis_refined:console") {
            @Override
            public BlockEntity m_142194_(BlockPos pos, BlockState state) {
                return new BlockEntity(pos, state);
            }
        };
        List<BlockPos> placed = List.of(new BlockPos(0, 63, 0), new BlockPos(1, 63, 0), new BlockPos(0, 64, 2), new BlockPos(3, 66, -2));
        for (BlockPos pos : placed) {
            interior.m_7731_(pos, (pos.equals(placed.get(2)) ? console : stone).m_49966_(), 3);
        }
        CompoundTag data = new CompoundTag();
        data.m_128359_("owner", "the Doctor");
        interior.m_7702_(placed.get(2)).m_142466_(data);

        ServerPlayer player = player(overworld, 2);
        player.m_146922_(0.0f);
        System.out.println("\nA TARDIS stands at " + shellPos + " facing north; a sneaking player facing "
                + player.m_6350_() + " strikes its front face with the hammer, two Nether Stars in the off hand.");
        boolean canceled = hit(player, shellPos, Direction.NORTH);
        System.out.println("Click canceled: " + canceled + "; messages: " + player.messages);
        for (int t = 1; t <= 70; t++) {
            server.tick();
            if (t % 10 == 0 || t == 21 || t == 54 || t == 55) {
                List<String> displays = new ArrayList<>();
                for (Entity e : overworld.entities) {
                    if (e instanceof Display.BlockDisplay d && d.m_6084_()) {
                        displays.add(d.getBlockState().m_60734_() + " at " + d.m_20182_());
                    }
                }
                System.out.println("tick " + t + ": shells at " + shells(overworld) + (displays.isEmpty() ? "" : "; in flight: " + displays));
            }
        }
        BlockPos landing = shells(overworld).get(1);
        GlobalShellBlockEntity newShell = (GlobalShellBlockEntity) overworld.m_7702_(landing);
        ServerLevel copy = server.m_129880_(newShell.getTardisId());
        TardisLevelOperator operator = TardisLevelOperator.get(copy).orElseThrow();
        System.out.println("New TARDIS " + newShell.getTardisId().m_135782_() + ": shell " + newShell.getShellTheme() + " facing "
                + overworld.m_8055_(landing).m_61143_(GlobalShellBlock.FACING) + ", desktop " + operator.getInteriorManager().currentTheme()
                + ", door closed " + operator.isDoorClosed() + ", locked " + operator.isDoorLocked());
        for (BlockPos pos : placed) {
            BlockEntity entity = copy.m_7702_(pos);
            System.out.println("  new interior " + pos + ": " + copy.m_8055_(pos).m_60734_() + (entity == null ? "" : " " + entity.m_187480_()));
        }
        System.out.println("Sounds at the landing spot " + landing + ": " + overworld.sounds.stream()
                .filter(s -> s.pos().equals(landing)).map(s -> s.sound().toString()).toList());
        System.out.println("Hammer damage " + player.mainHand.m_41773_() + "/" + player.mainHand.m_41776_()
                + ", Nether Stars left " + player.offHand.m_41613_() + ", advancements " + player.advancements);
        player.messages.clear();
        hit(player, shellPos, Direction.NORTH);
        System.out.println("Second strike: messages " + player.messages);
    }

    private static List<BlockPos> shells(ServerLevel level) {
        List<BlockPos> found = new ArrayList<>();
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                BlockPos pos = new BlockPos(x, 64, z);
                if (level.m_8055_(pos).m_60734_() instanceof GlobalShellBlock) {
                    found.add(pos);
                }
            }
        }
        return found;
    }
}
