// Stand-in for io.realm.DynamicRealm (Realm Java 2.x, not served): the view of a store that a
// RealmMigration gets, through which it edits the schema.
package io.realm;

public class DynamicRealm {

    private final RealmStore store;

    DynamicRealm(RealmStore store) {
        this.store = store;
    }

    public RealmSchema getSchema() {
        return store.schema;
    }

    public long getVersion() {
        return store.version;
    }
}
