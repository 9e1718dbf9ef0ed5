// Stand-in for Minecraft's ContextAwarePredicate: the player conditions of a criterion (any player here).
package net.minecraft.advancements.critereon;

public class ContextAwarePredicate {
}
