// Stand-in for Minecraft's DeserializationContext: what a criterion is read with.
package net.minecraft.advancements.critereon;

public class DeserializationContext {
}
