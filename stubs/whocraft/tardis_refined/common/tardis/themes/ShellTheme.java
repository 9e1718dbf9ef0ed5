// Stand-in for Tardis Refined's ShellTheme: a shell's look.
package whocraft.tardis_refined.common.tardis.themes;

import java.util.Locale;

import net.minecraft.resources.ResourceLocation;

public enum ShellTheme {
    FACTORY, POLICE_BOX, HALF_BAKED;

    public ResourceLocation getId() {
        return new ResourceLocation("tardis_refined", name().toLowerCase(Locale.ROOT));
    }
}
