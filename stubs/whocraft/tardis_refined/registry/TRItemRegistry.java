// Stand-in for Tardis Refined's TRItemRegistry: its creative tab.
package whocraft.tardis_refined.registry;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;

public class TRItemRegistry {
    private static final CreativeModeTab MAIN_TAB = new CreativeModeTab(Component.m_237113_("Tardis Refined"));

    public static CreativeModeTab getCreativeTab() {
        return MAIN_TAB;
    }
}
