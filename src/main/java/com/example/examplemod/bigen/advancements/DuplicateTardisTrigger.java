/*
 * Defines an advancement criterion under ID that carries no conditions of its own. Parsing builds
 * an Instance holding only the player predicate, and trigger is the call that fires it for a given
 * player.
 */
package com.example.examplemod.bigen.advancements;

import com.google.gson.JsonObject;

import net.minecraft.advancements.critereon.AbstractCriterionTriggerInstance;
import net.minecraft.advancements.critereon.ContextAwarePredicate;
import net.minecraft.advancements.critereon.DeserializationContext;
import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public final class DuplicateTardisTrigger extends SimpleCriterionTrigger<DuplicateTardisTrigger.Instance> {
    public static final ResourceLocation ID = new ResourceLocation("tardisrefinedaddons", "duplicate_tardis");

    public ResourceLocation m_7295_() {
        return ID;
    }

    @Override
    protected Instance m_7214_(JsonObject json, ContextAwarePredicate playerPredicate, DeserializationContext context) {
        // The JSON object is never read, so any extra fields in a criterion definition are
        // ignored.
        return new Instance(playerPredicate);
    }

    public void trigger(ServerPlayer player) {
        // The test accepts every instance, so no per-instance condition narrows which criteria for
        // this trigger fire.
        this.m_66234_(player, instance -> true);
    }

    public static final class Instance extends AbstractCriterionTriggerInstance {
        public Instance(ContextAwarePredicate playerPredicate) {
            super(ID, playerPredicate);
        }
    }
}
