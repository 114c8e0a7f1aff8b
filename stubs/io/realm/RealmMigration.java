// Stand-in for io.realm.RealmMigration (Realm Java 2.x, not served): walks a store from an older schema
// version to the one its configuration names.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
