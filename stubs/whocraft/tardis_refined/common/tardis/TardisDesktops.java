// Stand-in for Tardis Refined's TardisDesktops: the desktop themes.
package whocraft.tardis_refined.common.tardis;

import net.minecraft.resources.ResourceLocation;
import whocraft.tardis_refined.common.tardis.themes.DesktopTheme;

public class TardisDesktops {
    public static final DesktopTheme FACTORY_THEME = new DesktopTheme(new ResourceLocation("tardis_refined", "factory"));
    public static final DesktopTheme DEFAULT_OVERGROWN_THEME = new DesktopTheme(new ResourceLocation("tardis_refined", "default_overgrown"));
}
