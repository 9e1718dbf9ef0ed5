// Stand-in for Minecraft's ChatFormatting: the colours the mod gives its text.
package net.minecraft;

public enum ChatFormatting {
    /**
     * Only three of Minecraft's formatting values exist in this stub.
     */
    GRAY, DARK_GRAY, GOLD
}
