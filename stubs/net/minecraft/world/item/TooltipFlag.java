// Stand-in for Minecraft's TooltipFlag: whether advanced tooltips show.
package net.minecraft.world.item;

public interface TooltipFlag {
}
