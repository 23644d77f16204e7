// Stand-in for Forge's EventBus: calls @SubscribeEvent methods and added consumers by event type, in the order they were added.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final List<Object> registered = new ArrayList<>();

    @Override
    public synchronized void register(Object target) {
        if (registered.contains(target)) return;
        registered.add(target);
        boolean isClass = target instanceof Class<?>;
        Class<?> owner = isClass ? (Class<?>) target : target.getClass();
        for (Method m : owner.getMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class)) continue;
            if (Modifier.isStatic(m.getModifiers()) != isClass) {
                throw new IllegalArgumentException("@SubscribeEvent method " + m + (isClass
                        ? " is not static; register an instance of " : " is static; register the class ") + owner.getName());
            }
            Class<?>[] params = m.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("@SubscribeEvent method " + m + " must take exactly one Event argument");
            }
            m.setAccessible(true);
            Object instance = isClass ? null : target;
            listeners.add(new Listener(params[0], event -> invoke(m, instance, event)));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) {
        // A lambda's event type often can't be read here and stays null, so Listener.call tries it
        // on each event; Forge resolves the type from the lambda when it is added.
        listeners.add(new Listener(consumerType(consumer), (Consumer<Event>) consumer));
    }

    @Override
    public boolean post(Event event) {
        // Listeners run in the order added, ignoring any priority; Forge sorts them by
        // EventPriority and, after a cancel, still calls listeners that receive canceled events,
        // where this loop stops.
        for (Listener listener : listeners) {
            if (event.isCanceled()) break;
            listener.call(event);
        }
        return event.isCanceled();
    }

    private static void invoke(Method m, Object instance, Event event) {
        try {
            m.invoke(instance, event);
        } catch (InvocationTargetException e) {
            throw EventBus.<RuntimeException>sneaky(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E sneaky(Throwable t) throws E {
        throw (E) t;
    }

    /** The event type a consumer's class declares, or null when it is a lambda whose type was erased. */
    private static Class<?> consumerType(Consumer<?> consumer) {
        for (Class<?> c = consumer.getClass(); c != null; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType pt && pt.getRawType() == Consumer.class
                        && pt.getActualTypeArguments()[0] instanceof Class<?> arg) {
                    return arg;
                }
            }
        }
        return null;
    }

    private static final class Listener {
        private final Class<?> type;
        private final Consumer<Event> consumer;
        /** For a lambda (type erased): which event classes its parameter takes, learnt at the first post of each. */
        private final Map<Class<?>, Boolean> accepts = new HashMap<>();

        Listener(Class<?> type, Consumer<Event> consumer) {
            this.type = type;
            this.consumer = consumer;
        }

        void call(Event event) {
            if (type != null) {
                if (type.isInstance(event)) consumer.accept(event);
                return;
            }
            Boolean known;
            synchronized (accepts) {
                known = accepts.get(event.getClass());
            }
            if (Boolean.FALSE.equals(known)) return;
            try {
                consumer.accept(event);
            } catch (ClassCastException e) {
                // the lambda's own cast of its argument failed: it listens to another event type
                if (known == null && castAtEntry(e)) {
                    synchronized (accepts) {
                        accepts.put(event.getClass(), false);
                    }
                    return;
                }
                throw e;
            }
            synchronized (accepts) {
                accepts.put(event.getClass(), true);
            }
        }

        private boolean castAtEntry(ClassCastException e) {
            StackTraceElement[] trace = e.getStackTrace();
            if (trace.length == 0) return false;
            String top = trace[0].getClassName();
            return top.equals(Listener.class.getName()) || top.equals(consumer.getClass().getName());
        }
    }
}
