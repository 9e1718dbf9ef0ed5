// Stand-in for Forge's IEventBus: the mod bus and the game-wide Forge bus.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    /** An object: its {@code @SubscribeEvent} instance methods; a class: its static ones. */
    void register(Object target);

    /** Calls each listener whose parameter fits the event; true when the event ends canceled. */
    boolean post(Event event);
}
