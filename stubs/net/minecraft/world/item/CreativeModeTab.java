// Stand-in for Minecraft's CreativeModeTab: a tab with its title.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

public class CreativeModeTab {
    private final Component displayName;

    public CreativeModeTab(Component displayName) {
        this.displayName = displayName;
    }

    /** getDisplayName */
    public Component m_40786_() {
        return displayName;
    }
}
