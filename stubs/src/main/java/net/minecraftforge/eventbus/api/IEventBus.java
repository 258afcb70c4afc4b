// Stand-in for net.minecraftforge.eventbus.api.IEventBus (Forge 52): registration and posting of events.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /**
     * Registers the {@link SubscribeEvent} methods of a target: the static ones of a Class, the
     * non-static ones of any other object. A target without handlers is accepted.
     */
    void register(Object target);

    /** Adds a listener whose event type is only known from the lambda's own parameter type. */
    <T extends Event> void addListener(Consumer<T> consumer);

    /** Stand-in convenience: a listener for an explicit event type. */
    <T extends Event> void addListener(Class<T> eventType, Consumer<T> consumer);

    /** Posts the event to every matching listener in registration order; returns true if a listener cancelled it. */
    boolean post(Event event);
}
