/*
 * Delivers app events to registered objects by reflection. register and unregister keep a list of
 * subscribers. post hands the event to deliver, either at once on the main thread or through a
 * main-looper Handler. deliver then calls each matching Subscribe method and passes on any
 * exception that method throws.
 */
package bus;

import android.os.Handler;
import android.os.Looper;

import com.vise.xsnow.event.Event;
import com.vise.xsnow.event.Subscribe;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's event bus. A posted event goes, on the main thread, to every {@link Subscribe} method
 * declared in a registered object's class whose single parameter accepts the event.
 */
public class EventBusHelper {

    private static final EventBusHelper INSTANCE = new EventBusHelper();

    /**
     * Iteration works over a snapshot, so a subscriber that unregisters while an event is being
     * delivered does not break the loop.
     */
    private final List<Object> subscribers = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventBusHelper getInstance() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        // A second register of an equal object is ignored, so its methods run once per event.
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Event event) {
        // On the main thread the event is delivered before post returns; from any other thread it
        // runs later, in queue order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event);
        } else {
            mainHandler.post(() -> deliver(event));
        }
    }

    private void deliver(Event event) {
        for (Object subscriber : subscribers) {
            // getDeclaredMethods lists only methods declared in the subscriber's own class, so a
            // Subscribe method inherited from a superclass is not called. A parameter of a
            // supertype of the event also matches.
            for (Method method : subscriber.getClass().getDeclaredMethods()) {
                Class<?>[] types = method.getParameterTypes();
                if (method.isAnnotationPresent(Subscribe.class) && types.length == 1
                        && types[0].isInstance(event)) {
                    invoke(subscriber, method, event);
                }
            }
        }
    }

    private static void invoke(Object subscriber, Method method, Event event) {
        try {
            method.setAccessible(true);
            method.invoke(subscriber, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            // A RuntimeException or Error thrown by the subscriber is rethrown unchanged, and a
            // checked one is wrapped. Either way, delivery to the remaining subscribers of that
            // event stops.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}
