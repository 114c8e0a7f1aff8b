// Stand-in for io.realm.RealmObject (Realm Java 2.x, not served): the base of the stored model classes.
// An object becomes managed (stored) through Realm.copyToRealm; queries hand back the stored objects.
package io.realm;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

public abstract class RealmObject implements RealmModel {

    /** The store holding this object, or null while it is unmanaged or after it was deleted. */
    transient RealmStore store;

    /** True while the object is stored (not deleted). */
    public final boolean isValid() {
        return store != null;
    }

    /** Emits this object now, and again after each committed change while it stays stored, until unsubscribed. */
    @SuppressWarnings("unchecked")
    public final <E extends RealmObject> Observable<E> asObservable() {
        final E object = (E) this;
        return Observable.create(new Observable.OnSubscribe<E>() {
            @Override
            public void call(final Subscriber<? super E> subscriber) {
                final RealmStore current = store;
                if (current != null) {
                    final RealmStore.ChangeListener listener = current.addListener(new Runnable() {
                        @Override
                        public void run() {
                            if (!subscriber.isUnsubscribed() && isValid()) subscriber.onNext(object);
                        }
                    });
                    subscriber.add(Subscriptions.create(new Action0() {
                        @Override
                        public void call() {
                            current.removeListener(listener);
                        }
                    }));
                }
                if (!subscriber.isUnsubscribed()) subscriber.onNext(object);
            }
        });
    }
}
