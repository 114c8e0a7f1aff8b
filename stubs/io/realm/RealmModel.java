// Stand-in for io.realm.RealmModel (Realm Java 2.x, not served): the mark of a class that Realm stores.
package io.realm;

public interface RealmModel {
}
