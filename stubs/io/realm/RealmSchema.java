// Stand-in for io.realm.RealmSchema (Realm Java 2.x, not served): the classes of a store by name, each
// with its fields and primary key.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmSchema {

    private final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();

    RealmSchema() {
    }

    /** The schema of a class, or null if the store has no such class. */
    public RealmObjectSchema get(String className) {
        synchronized (classes) {
            return classes.get(className);
        }
    }

    /** Adds a class with no fields yet. */
    public RealmObjectSchema create(String className) {
        if (className == null || className.isEmpty()) {
            throw new IllegalArgumentException("Null or empty class names are not allowed");
        }
        synchronized (classes) {
            if (classes.containsKey(className)) {
                throw new IllegalArgumentException("Class already exists: " + className);
            }
            RealmObjectSchema schema = new RealmObjectSchema(className);
            classes.put(className, schema);
            return schema;
        }
    }
}
