// Stand-in for Realm Java 2.x's storage core (not served; the real one is native code that cannot load here):
// one in-memory store a configuration, shared by every Realm instance opened on it.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Tables of model objects (one list a class), the schema, its version and the change
 * listeners. Writes are serialized by one lock; after each committed write the live
 * RealmResults are re-run and the listeners told, on the Looper of the thread that asked for them.
 */
final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    final RealmConfiguration configuration;
    final ReentrantLock lock = new ReentrantLock();
    final RealmSchema schema = new RealmSchema();
    long version;
    private final Map<Class<?>, List<RealmModel>> tables = new LinkedHashMap<>();
    private final List<WeakReference<RealmResults<?>>> liveResults = new ArrayList<>();
    private final List<ChangeListener> listeners = new ArrayList<>();

    /** A change listener bound to the thread (and its Looper, if any) that registered it. */
    static final class ChangeListener {
        final Thread thread = Thread.currentThread();
        final Looper looper = Looper.myLooper();
        final Runnable onChange;

        ChangeListener(Runnable onChange) {
            this.onChange = onChange;
        }
    }

    private RealmStore(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.version = configuration.getSchemaVersion();
    }

    /**
     * The store of a configuration (by its name). A store left by a configuration with a lower
     * schema version is walked forward by the new configuration's migration, as a file would be.
     */
    static RealmStore open(RealmConfiguration configuration) {
        synchronized (STORES) {
            RealmStore store = STORES.get(configuration.getRealmFileName());
            if (store == null) {
                store = new RealmStore(configuration);
                STORES.put(configuration.getRealmFileName(), store);
            } else if (store.version < configuration.getSchemaVersion()) {
                if (configuration.getMigration() == null) {
                    throw new IllegalStateException("Realm on disk needs a migration from version " + store.version
                            + " to " + configuration.getSchemaVersion() + ", and no RealmMigration is set");
                }
                configuration.getMigration().migrate(new DynamicRealm(store), store.version, configuration.getSchemaVersion());
                store.version = configuration.getSchemaVersion();
            }
            return store;
        }
    }

    // ---- tables ----

    List<RealmModel> table(Class<?> clazz) {
        List<RealmModel> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
            if (schema.get(clazz.getSimpleName()) == null) {
                RealmObjectSchema objectSchema = schema.create(clazz.getSimpleName());
                for (Field field : fields(clazz)) {
                    objectSchema.addField(field.getName(), field.getType());
                    if (field.isAnnotationPresent(PrimaryKey.class)) {
                        objectSchema.addPrimaryKey(field.getName());
                    }
                }
            }
        }
        return table;
    }

    /** Copies an unmanaged object (and the objects it links to) into the store; a managed one is returned as it is. */
    @SuppressWarnings("unchecked")
    <E extends RealmModel> E copy(E object, IdentityHashMap<Object, Object> done) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (isManaged(object)) {
            return object;
        }
        Object already = done.get(object);
        if (already != null) {
            return (E) already;
        }
        try {
            E copy = (E) newInstance(object.getClass());
            done.put(object, copy);
            for (Field field : fields(object.getClass())) {
                field.set(copy, copyValue(field.get(object), done));
            }
            table(object.getClass()).add(copy);
            markManaged(copy);
            return copy;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Object copyValue(Object value, IdentityHashMap<Object, Object> done) {
        if (value instanceof RealmModel) {
            return copy((RealmModel) value, done);
        }
        if (value instanceof RealmList) {
            RealmList list = new RealmList();
            for (Object element : (RealmList) value) {
                list.add(copy((RealmModel) element, done));
            }
            list.store = this;
            return list;
        }
        return value;
    }

    /** Updates the stored row with the same primary key, or copies the object in as a new row. */
    <E extends RealmModel> E copyOrUpdate(E object) {
        if (isManaged(object)) {
            return object;
        }
        Class<?> clazz = object.getClass();
        RealmObjectSchema objectSchema = schema.get(clazz.getSimpleName());
        if (objectSchema == null) {
            table(clazz);
            objectSchema = schema.get(clazz.getSimpleName());
        }
        String key = objectSchema.getPrimaryKey();
        if (key == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
        }
        Object keyValue = RealmQuery.read(object, key);
        for (RealmModel row : table(clazz)) {
            Object rowKey = RealmQuery.read(row, key);
            if (rowKey == null ? keyValue == null : rowKey.equals(keyValue)) {
                IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
                try {
                    for (Field field : fields(clazz)) {
                        field.set(row, copyValue(field.get(object), done));
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                @SuppressWarnings("unchecked") E updated = (E) row;
                return updated;
            }
        }
        return copy(object, new IdentityHashMap<Object, Object>());
    }

    /** Removes rows, and the links to them from the RealmLists and fields of the other rows. */
    void remove(List<? extends RealmModel> rows) {
        if (rows.isEmpty()) return;
        IdentityHashMap<Object, Boolean> gone = new IdentityHashMap<>();
        for (RealmModel row : rows) {
            List<RealmModel> table = tables.get(row.getClass());
            if (table != null && removeSame(table, row)) {
                gone.put(row, Boolean.TRUE);
                if (row instanceof RealmObject) ((RealmObject) row).store = null;
            }
        }
        if (gone.isEmpty()) return;
        try {
            for (Map.Entry<Class<?>, List<RealmModel>> entry : tables.entrySet()) {
                List<Field> fields = fields(entry.getKey());
                for (RealmModel row : entry.getValue()) {
                    for (Field field : fields) {
                        Object value = field.get(row);
                        if (value instanceof RealmList) {
                            Iterator<?> it = ((RealmList<?>) value).iterator();
                            while (it.hasNext()) {
                                if (gone.containsKey(it.next())) it.remove();
                            }
                        } else if (value != null && gone.containsKey(value)) {
                            field.set(row, null);
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    void clear(Class<?> clazz) {
        List<RealmModel> table = tables.get(clazz);
        if (table != null) remove(new ArrayList<>(table));
    }

    void clearAll() {
        List<RealmModel> all = new ArrayList<>();
        for (List<RealmModel> table : tables.values()) all.addAll(table);
        remove(all);
    }

    private static boolean removeSame(List<RealmModel> table, Object row) {
        for (Iterator<RealmModel> it = table.iterator(); it.hasNext(); ) {
            if (it.next() == row) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    boolean isManaged(Object object) {
        return object instanceof RealmObject && ((RealmObject) object).store == this;
    }

    private void markManaged(Object object) {
        if (object instanceof RealmObject) ((RealmObject) object).store = this;
    }

    // ---- live results and listeners ----

    void track(RealmResults<?> results) {
        synchronized (liveResults) {
            liveResults.add(new WeakReference<RealmResults<?>>(results));
        }
    }

    ChangeListener addListener(Runnable onChange) {
        ChangeListener listener = new ChangeListener(onChange);
        synchronized (listeners) {
            listeners.add(listener);
        }
        return listener;
    }

    void removeListener(ChangeListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * After a commit: results and listeners of the committing thread (or of threads without a
     * Looper) are brought up to date at once; those of other Looper threads through their Looper,
     * results first, so a listener never sees stale rows.
     */
    void changed() {
        Map<Looper, List<Runnable>> posted = new LinkedHashMap<>();
        List<Runnable> now = new ArrayList<>();
        Thread current = Thread.currentThread();
        synchronized (liveResults) {
            for (Iterator<WeakReference<RealmResults<?>>> it = liveResults.iterator(); it.hasNext(); ) {
                final RealmResults<?> results = it.next().get();
                if (results == null) {
                    it.remove();
                    continue;
                }
                Runnable refresh = new Runnable() {
                    @Override
                    public void run() {
                        results.refresh();
                    }
                };
                if (results.looper == null || results.thread == current) now.add(refresh);
                else bucket(posted, results.looper).add(refresh);
            }
        }
        synchronized (listeners) {
            for (ChangeListener listener : listeners) {
                if (listener.looper == null || listener.thread == current) now.add(listener.onChange);
                else bucket(posted, listener.looper).add(listener.onChange);
            }
        }
        for (Runnable runnable : now) runnable.run();
        for (Map.Entry<Looper, List<Runnable>> entry : posted.entrySet()) {
            final List<Runnable> runnables = entry.getValue();
            new Handler(entry.getKey()).post(new Runnable() {
                @Override
                public void run() {
                    for (Runnable runnable : runnables) runnable.run();
                }
            });
        }
    }

    private static List<Runnable> bucket(Map<Looper, List<Runnable>> posted, Looper looper) {
        List<Runnable> list = posted.get(looper);
        if (list == null) {
            list = new ArrayList<>();
            posted.put(looper, list);
        }
        return list;
    }

    // ---- reflection ----

    /**
     * The persisted fields: every instance field of the class and its superclasses below RealmObject. Found once a
     * class: queries read them for every row they test or sort.
     */
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = FIELDS.get(clazz);
        if (fields != null) return fields;
        fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) continue;
                field.setAccessible(true);
                fields.add(field);
            }
        }
        fields = Collections.unmodifiableList(fields);
        FIELDS.put(clazz, fields);
        return fields;
    }

    static Object newInstance(Class<?> clazz) {
        try {
            java.lang.reflect.Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("A Realm model class needs a no-argument constructor: " + clazz, e);
        }
    }
}
