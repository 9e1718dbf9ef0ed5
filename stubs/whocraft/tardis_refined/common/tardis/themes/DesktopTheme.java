// Stand-in for Tardis Refined's DesktopTheme: an interior design by id.
package whocraft.tardis_refined.common.tardis.themes;

import net.minecraft.resources.ResourceLocation;

public class DesktopTheme {
    private final ResourceLocation identifier;

    public DesktopTheme(ResourceLocation identifier) {
        this.identifier = identifier;
    }

    public ResourceLocation getIdentifier() {
        return identifier;
    }

    @Override
    public String toString() {
        return identifier.toString();
    }
}
