package com.elterel.hy.wsl.txedu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import server.BackEnd;

/**
 * Starts the stand-in back end where R.string.base_url points; each test begins with a fresh seed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @BeforeClass
    public static void startBackEnd() {
        BackEnd.start(18080);
    }

    /** Scheduler actions running now: requests, and the parsing that fills static caches on io threads. */
    private static final java.util.concurrent.atomic.AtomicInteger running = new java.util.concurrent.atomic.AtomicInteger();

    @Before
    public void freshData() throws Exception {
        rx.plugins.RxJavaHooks.setOnScheduleAction(action -> () -> {
            running.incrementAndGet();
            try {
                action.call();
            } finally {
                running.decrementAndGet();
            }
        });
        BackEnd.reset();
        // ButterKnife re-enables clicks through a message posted on the previous test's looper.
        reenableBoundClicks();
        // Screens of earlier tests are never destroyed: give this test its own event bus and empty caches.
        java.lang.reflect.Field bus = com.elterel.hy.wsl.txedu.utils.rxjava.RxBus.class.getDeclaredField("bus");
        bus.setAccessible(true);
        bus.set(com.elterel.hy.wsl.txedu.utils.rxjava.RxBus.getInstance(),
                new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.create()));
        com.elterel.hy.wsl.txedu.processdata.ModuleCache.clear();
        com.elterel.hy.wsl.txedu.processdata.CacheData.clearData();
        // The Realm stand-in keeps its stores in a static map: empty them, and drop the live results and listeners
        // of earlier tests' screens, so no screen shows rows an earlier test cached.
        Class<?> realmStore = Class.forName("io.realm.RealmStore");
        java.lang.reflect.Field stores = realmStore.getDeclaredField("STORES");
        stores.setAccessible(true);
        java.lang.reflect.Method clearAll = realmStore.getDeclaredMethod("clearAll");
        clearAll.setAccessible(true);
        for (Object store : ((java.util.Map<?, ?>) stores.get(null)).values()) {
            java.util.concurrent.locks.ReentrantLock lock = field(store, "lock");
            lock.lock();
            try {
                for (String name : new String[]{"liveResults", "listeners"}) {
                    java.util.List<?> held = field(store, name);
                    synchronized (held) {
                        held.clear();
                    }
                }
                clearAll.invoke(store);
            } finally {
                lock.unlock();
            }
        }
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    /**
     * A test ends once its requests are answered and handed to its screens, so that no late answer fills the next
     * test's caches. Screens of a test are never destroyed: their windows are taken away at its end, so that a layout
     * they still have pending does not run (binding rows with the next test's empty user) when the next test draws its
     * first frame.
     */
    @After
    public void closeWindows() throws Exception {
        for (int i = 0; i < 500 && (running.get() > 0 || !shadowOf(Looper.getMainLooper()).isIdle()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object wm = global.getMethod("getInstance").invoke(null);
        java.lang.reflect.Method remove = global.getMethod("removeView", android.view.View.class, boolean.class);
        for (Object v : new java.util.ArrayList<>((java.util.List<?>) field(wm, "mViews"))) {
            remove.invoke(wm, v, true);
        }
    }

    /** Lets ButterKnife-bound views take clicks again (ButterKnife re-enables them through a post after a click). */
    public static void reenableBoundClicks() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The value of the object's field of that name, declared in its class or a superclass, private or not. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object o, String name) {
        try {
            Class<?> c = o.getClass();
            while (true) {
                try {
                    java.lang.reflect.Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    return (T) f.get(o);
                } catch (NoSuchFieldException e) {
                    c = c.getSuperclass();
                    if (c == null) throw new AssertionError(e);
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (requests answer on io threads). */
    public static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) throw new AssertionError("condition not reached");
    }

    /** Logs in through the login screen, as a person would, and returns the home screen it opens. */
    public static com.elterel.hy.wsl.txedu.main.ChooseChildActivity loginAs(String phone) {
        com.elterel.hy.wsl.txedu.accounts.login.LoginActivity login =
                Robolectric.buildActivity(com.elterel.hy.wsl.txedu.accounts.login.LoginActivity.class).setup().get();
        ((android.widget.EditText) login.findViewById(R.id.phoneET)).setText(phone);
        ((android.widget.EditText) login.findViewById(R.id.passwordET)).setText("123456");
        login.findViewById(R.id.loginBT).performClick();
        return next(login, com.elterel.hy.wsl.txedu.main.ChooseChildActivity.class);
    }

    /** Waits for the activity to start the given screen, then starts it from that intent. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] intent = new Intent[1];
        idleUntil(() -> (intent[0] = shadowOf(from).peekNextStartedActivity()) != null);
        intent[0] = shadowOf(from).getNextStartedActivity();
        if (!type.getName().equals(intent[0].getComponent().getClassName()))
            throw new AssertionError("expected " + type.getSimpleName() + " but was " + intent[0]);
        return Robolectric.buildActivity(type, intent[0]).setup().get();
    }
}
