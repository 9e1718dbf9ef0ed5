// Stand-in for Minecraft's SimpleCriterionTrigger: per player, the instances that listen, each for its advancement.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public abstract class SimpleCriterionTrigger<T extends AbstractCriterionTriggerInstance> {
    private record Listener<T>(T instance, ResourceLocation advancement) {
    }

    private final Map<ServerPlayer, List<Listener<T>>> listeners = new HashMap<>();

    /** getId */
    public abstract ResourceLocation m_7295_();

    /** createInstance */
    protected abstract T m_7214_(JsonObject json, ContextAwarePredicate player, DeserializationContext context);

    /** An advancement's criterion starts listening for the player. */
    public void listen(ServerPlayer player, ResourceLocation advancement, JsonObject conditions) {
        T instance = m_7214_(conditions, new ContextAwarePredicate(), new DeserializationContext());
        listeners.computeIfAbsent(player, p -> new ArrayList<>()).add(new Listener<>(instance, advancement));
    }

    /** trigger: the player earns the advancement of each instance that passes. */
    protected void m_66234_(ServerPlayer player, Predicate<T> test) {
        for (Listener<T> l : listeners.getOrDefault(player, List.of())) {
            if (test.test(l.instance())) {
                player.award(l.advancement());
            }
        }
    }
}
