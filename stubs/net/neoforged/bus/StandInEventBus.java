// Stand-in for the host (Minecraft / NeoForge), written from the mod's calls.
package net.neoforged.bus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.event.IModBusEvent;

/**
 * The event bus. A GAME bus takes only events that are not IModBusEvent; a MOD bus takes only
 * IModBusEvent events. Listeners run by priority (HIGHEST first), then in registration order.
 */
public final class StandInEventBus implements IEventBus {
    public enum Kind { GAME, MOD }

    private record Listener(Class<?> eventType, EventPriority priority, boolean receiveCanceled, long order,
                            Consumer<Event> action) {
    }

    private static final Comparator<Listener> ORDER =
            Comparator.comparing(Listener::priority).thenComparingLong(Listener::order);

    private final Kind kind;
    private final List<Listener> listeners = new ArrayList<>();
    private volatile Listener[] snapshot = new Listener[0];
    private long nextOrder;

    public StandInEventBus(Kind kind) {
        this.kind = kind;
    }

    public Kind kind() {
        return kind;
    }

    /** Stand-in: drops every listener (the host reloads the mod between runs). */
    public synchronized void reset() {
        listeners.clear();
        snapshot = new Listener[0];
    }

    /** Stand-in: how many listeners are registered. */
    public synchronized int listenerCount() {
        return listeners.size();
    }

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> cls = isClass ? (Class<?>) target : target.getClass();
        List<Method> found = new ArrayList<>();
        for (Method m : cls.getDeclaredMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class)) continue;
            boolean isStatic = Modifier.isStatic(m.getModifiers());
            if (isClass != isStatic) {
                throw new IllegalArgumentException("@SubscribeEvent method " + m + " must " + (isClass ? "" : "not ")
                        + "be static, as register() was called with " + (isClass ? "a class" : "an instance"));
            }
            Class<?>[] params = m.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("@SubscribeEvent method " + m
                        + " must take exactly one parameter, a subtype of Event");
            }
            checkAccepts(params[0]);
            found.add(m);
        }
        if (found.isEmpty()) {
            throw new IllegalArgumentException(cls.getName() + " has no " + (isClass ? "static " : "")
                    + "@SubscribeEvent methods");
        }
        Object receiver = isClass ? null : target;
        for (Method m : found) {
            m.setAccessible(true);
            SubscribeEvent ann = m.getAnnotation(SubscribeEvent.class);
            add(m.getParameterTypes()[0], ann.priority(), ann.receiveCanceled(), event -> invoke(m, receiver, event));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
        if (type == null || type == TypeResolver.Unknown.class || !Event.class.isAssignableFrom(type)) {
            throw new IllegalArgumentException("Cannot resolve the event type of " + listener
                    + "; use addListener(Class, Consumer)");
        }
        addListener(EventPriority.NORMAL, (Class<T>) type, listener);
    }

    @Override
    public <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener) {
        addListener(EventPriority.NORMAL, eventType, listener);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, Class<T> eventType, Consumer<T> listener) {
        checkAccepts(eventType);
        add(eventType, priority, false, event -> listener.accept((T) event));
    }

    @Override
    public <T extends Event> T post(T event) {
        if (!accepts(event.getClass())) {
            throw new IllegalArgumentException(event.getClass().getName() + " cannot be posted on the " + kind + " bus");
        }
        for (Listener l : snapshot) {
            if (!l.eventType().isInstance(event)) continue;
            if (event instanceof ICancellableEvent c && c.isCanceled() && !l.receiveCanceled()) continue;
            l.action().accept(event);
        }
        return event;
    }

    private boolean accepts(Class<?> eventType) {
        boolean modEvent = IModBusEvent.class.isAssignableFrom(eventType);
        return kind == Kind.MOD ? modEvent : !modEvent;
    }

    private void checkAccepts(Class<?> eventType) {
        if (!accepts(eventType)) {
            throw new IllegalArgumentException(kind == Kind.GAME
                    ? "The game bus does not take listeners of the mod bus event " + eventType.getName()
                    : "The mod bus takes only IModBusEvent listeners, not " + eventType.getName());
        }
    }

    private synchronized void add(Class<?> eventType, EventPriority priority, boolean receiveCanceled,
                                  Consumer<Event> action) {
        Listener l = new Listener(eventType, priority, receiveCanceled, nextOrder++, action);
        int i = 0;
        while (i < listeners.size() && ORDER.compare(listeners.get(i), l) <= 0) i++;
        listeners.add(i, l);
        snapshot = listeners.toArray(new Listener[0]);
    }

    private static void invoke(Method m, Object receiver, Event event) {
        try {
            m.invoke(receiver, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            sneakyThrow(e.getCause());
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> void sneakyThrow(Throwable t) throws E {
        throw (E) t;
    }
}
