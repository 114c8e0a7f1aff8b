// Stand-in for io.realm.Realm (Realm Java 2.x, not served; the real one needs native code that cannot load here):
// the called members over an in-memory store (RealmStore), with write transactions and live, auto-updating queries.
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance a thread and configuration, counted like the real one: getDefaultInstance on a
 * thread that already holds one returns it again, and close releases one hold.
 */
public class Realm {

    private static final ThreadLocal<Map<RealmConfiguration, Realm>> CACHE = new ThreadLocal<>();
    private static RealmConfiguration defaultConfiguration;
    private static Context applicationContext;

    final RealmStore store;
    private final RealmConfiguration configuration;
    private int holds;
    private int transactionDepth;
    private boolean changedInTransaction;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.store = RealmStore.open(configuration);
    }

    /** A unit of writes run by executeTransaction. */
    public interface Transaction {
        void execute(Realm realm);
    }

    /** Must be called once, before any other member, normally in Application.onCreate. */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        if (applicationContext == null) {
            applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            if (defaultConfiguration == null) {
                defaultConfiguration = new RealmConfiguration.Builder().build();
            }
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            if (applicationContext == null || defaultConfiguration == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
            }
            configuration = defaultConfiguration;
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        Map<RealmConfiguration, Realm> cache = CACHE.get();
        if (cache == null) {
            cache = new HashMap<>();
            CACHE.set(cache);
        }
        Realm realm = cache.get(configuration);
        if (realm == null) {
            realm = new Realm(configuration);
            cache.put(configuration, realm);
        }
        realm.holds++;
        return realm;
    }

    public boolean isClosed() {
        return holds <= 0;
    }

    /** Releases one hold; the last one closes the instance of this thread. */
    public void close() {
        if (holds <= 0) return;
        if (--holds == 0) {
            Map<RealmConfiguration, Realm> cache = CACHE.get();
            if (cache != null && cache.get(configuration) == this) cache.remove(configuration);
            if (transactionDepth > 0) {
                transactionDepth = 0;
                store.lock.unlock();
            }
        }
    }

    private void checkOpen() {
        if (isClosed()) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkInTransaction() {
        if (transactionDepth == 0) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    /** Runs the writes under the store's lock; once they end without an exception, live queries and listeners see them. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        checkOpen();
        store.lock.lock();
        transactionDepth++;
        boolean done = false;
        try {
            transaction.execute(this);
            done = true;
        } finally {
            transactionDepth--;
            store.lock.unlock();
        }
        if (done && transactionDepth == 0) {
            store.changed();
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        checkInTransaction();
        return store.copy(object, new IdentityHashMap<Object, Object>());
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        checkInTransaction();
        List<E> copies = new ArrayList<>();
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        for (E object : objects) {
            copies.add(store.copy(object, done));
        }
        return copies;
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        return store.copyOrUpdate(object);
    }

    /** Deletes every row of one class. */
    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        store.clear(clazz);
    }

    /** Deletes every row of every class. */
    public void deleteAll() {
        checkInTransaction();
        store.clearAll();
    }
}
