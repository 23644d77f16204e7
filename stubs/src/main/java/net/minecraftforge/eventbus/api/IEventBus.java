// Stand-in for Forge's IEventBus: register objects/classes with @SubscribeEvent methods, add consumers, post events.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** An object: its @SubscribeEvent instance methods; a Class: its @SubscribeEvent static methods. */
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> consumer);

    /** Calls every listener whose event type the event is an instance of; true when the event ends canceled. */
    boolean post(Event event);
}
