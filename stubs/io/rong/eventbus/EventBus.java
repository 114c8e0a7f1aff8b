// Stand-in for RongCloud IMKit 2.x's io.rong.eventbus (not served): a small in-process event bus.
package io.rong.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Delivers posted events to the public one-parameter methods named onEvent (called on the
 * posting thread) or onEventMainThread (called on the main thread) of registered subscribers,
 * when the method's parameter type is assignable from the event's class.
 */
public class EventBus {

    private static final String TAG = "EventBus";
    private static final EventBus DEFAULT = new EventBus();

    private final List<Subscription> subscriptions = new ArrayList<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    /** Registering an object twice has no further effect. */
    public synchronized void register(Object subscriber) {
        for (Subscription s : subscriptions) {
            if (s.subscriber == subscriber) {
                return;
            }
        }
        for (Method method : subscriber.getClass().getMethods()) {
            String name = method.getName();
            boolean mainThread = name.equals("onEventMainThread");
            if ((mainThread || name.equals("onEvent")) && method.getParameterTypes().length == 1) {
                method.setAccessible(true);
                subscriptions.add(new Subscription(subscriber, method, mainThread));
            }
        }
    }

    public synchronized void unregister(Object subscriber) {
        for (int i = subscriptions.size() - 1; i >= 0; i--) {
            if (subscriptions.get(i).subscriber == subscriber) {
                subscriptions.remove(i);
            }
        }
    }

    public void post(Object event) {
        List<Subscription> targets;
        synchronized (this) {
            targets = new ArrayList<>(subscriptions);
        }
        for (final Subscription s : targets) {
            if (!s.method.getParameterTypes()[0].isAssignableFrom(event.getClass())) {
                continue;
            }
            Looper main = Looper.getMainLooper();
            if (s.mainThread && main != null && Looper.myLooper() != main) {
                new Handler(main).post(new Runnable() {
                    @Override
                    public void run() {
                        // Skipped when the subscriber unregistered before the main thread got to it.
                        if (isRegistered(s)) {
                            s.invoke(event);
                        }
                    }
                });
            } else {
                s.invoke(event);
            }
        }
    }

    private synchronized boolean isRegistered(Subscription s) {
        return subscriptions.contains(s);
    }

    private static final class Subscription {
        final Object subscriber;
        final Method method;
        final boolean mainThread;

        Subscription(Object subscriber, Method method, boolean mainThread) {
            this.subscriber = subscriber;
            this.method = method;
            this.mainThread = mainThread;
        }

        /** A subscriber's exception is logged, and the other subscribers still get the event. */
        void invoke(Object event) {
            try {
                method.invoke(subscriber, event);
            } catch (InvocationTargetException e) {
                Log.e(TAG, "Subscriber " + subscriber.getClass().getName() + " failed", e.getCause());
            } catch (IllegalAccessException e) {
                Log.e(TAG, "Cannot call " + method, e);
            }
        }
    }
}
