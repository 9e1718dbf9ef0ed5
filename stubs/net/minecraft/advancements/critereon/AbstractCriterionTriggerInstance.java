// Stand-in for Minecraft's AbstractCriterionTriggerInstance: one criterion as an advancement states it.
package net.minecraft.advancements.critereon;

import net.minecraft.resources.ResourceLocation;

/**
 * Unlike Minecraft's class, this stub keeps both values but offers no getters and no JSON
 * serialization.
 */
public abstract class AbstractCriterionTriggerInstance {
    private final ResourceLocation criterion;
    private final ContextAwarePredicate player;

    protected AbstractCriterionTriggerInstance(ResourceLocation criterion, ContextAwarePredicate player) {
        this.criterion = criterion;
        this.player = player;
    }
}
