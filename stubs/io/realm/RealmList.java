// Stand-in for io.realm.RealmList (Realm Java 2.x, not served): the list field of a model object. In a
// stored object, an unmanaged object added to it is copied into the store first, as Realm does.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

public class RealmList<E extends RealmModel> extends AbstractList<E> {

    private final List<E> items = new ArrayList<>();
    /** The store of the object holding this list, or null while unmanaged. */
    transient RealmStore store;

    public RealmList() {
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void add(int location, E object) {
        if (object == null) {
            throw new IllegalArgumentException("RealmList does not accept null values");
        }
        if (store != null) {
            object = store.copy(object, new IdentityHashMap<Object, Object>());
        }
        items.add(location, object);
    }

    @Override
    public E set(int location, E object) {
        if (object == null) {
            throw new IllegalArgumentException("RealmList does not accept null values");
        }
        if (store != null) {
            object = store.copy(object, new IdentityHashMap<Object, Object>());
        }
        return items.set(location, object);
    }

    @Override
    public E remove(int location) {
        return items.remove(location);
    }

    /** Deletes the listed objects from the store (inside a transaction), which empties this list. */
    public boolean deleteAllFromRealm() {
        if (store == null) {
            throw new IllegalStateException("This method is only available in managed mode.");
        }
        if (!store.lock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        List<E> gone = new ArrayList<>(items);
        store.remove(gone);
        items.clear();
        return !gone.isEmpty();
    }
}
