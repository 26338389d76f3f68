// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.neoforged.bus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.event.IModBusEvent;

/** A mod bus takes only listeners of IModBusEvent events, the game bus none. Listeners run by priority, then in registration order. */
public final class StandInEventBus implements IEventBus {
    private record Listener(Class<?> eventType, EventPriority priority, Consumer<Event> action) {}

    private final boolean modBus;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public StandInEventBus(boolean modBus) {
        this.modBus = modBus;
    }

    /** Takes the static @SubscribeEvent methods of a class. */
    @Override
    public void register(Object classOrInstance) {
        // Casts to Class, so an object instance fails here with ClassCastException; NeoForge's bus
        // also takes instances and registers their non-static @SubscribeEvent methods.
        Class<?> cls = (Class<?>) classOrInstance;
        int found = 0;
        for (Method method : cls.getDeclaredMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(method.getModifiers())) continue;
            method.setAccessible(true);
            add(method.getParameterTypes()[0], method.getAnnotation(SubscribeEvent.class).priority(), event -> invoke(method, event));
            found++;
        }
        if (found == 0) throw new IllegalArgumentException(cls.getName() + " has no static @SubscribeEvent methods");
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        addListener((Class<T>) TypeResolver.resolveRawArgument(Consumer.class, listener.getClass()), listener);
    }

    @Override
    public <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener) {
        addListener(EventPriority.NORMAL, eventType, listener);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, Class<T> eventType, Consumer<T> listener) {
        add(eventType, priority, event -> listener.accept((T) event));
    }

    @Override
    public <T extends Event> T post(T event) {
        for (Listener listener : listeners) {
            // Once the event is cancelled, no later listener runs; NeoForge still calls listeners
            // that opt in to receive cancelled events.
            if (event instanceof ICancellableEvent cancellable && cancellable.isCanceled()) break;
            if (listener.eventType().isInstance(event)) listener.action().accept(event);
        }
        return event;
    }

    private void add(Class<?> eventType, EventPriority priority, Consumer<Event> action) {
        if (IModBusEvent.class.isAssignableFrom(eventType) != modBus) {
            throw new IllegalArgumentException((modBus ? "The mod bus takes only IModBusEvent listeners, not "
                    : "The game bus takes no listeners of the mod bus event ") + eventType.getName());
        }
        listeners.add(new Listener(eventType, priority, action));
        listeners.sort(Comparator.comparing(Listener::priority));
    }

    private static void invoke(Method method, Event event) {
        try {
            method.invoke(null, event);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException runtime) throw runtime;
            if (e.getCause() instanceof Error error) throw error;
            throw new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
