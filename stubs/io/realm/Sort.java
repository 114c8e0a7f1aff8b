// Stand-in for io.realm.Sort (Realm Java 2.x, not served): the sort order of a query.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
