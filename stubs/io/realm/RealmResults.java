// Stand-in for io.realm.RealmResults (Realm Java 2.x, not served): the live answer of a query. It is
// brought up to date after every committed transaction (on its own thread's Looper), and asObservable
// emits it at once on subscribe and again after each change.
package io.realm;

import android.os.Looper;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {

    private final RealmQuery<E> query;
    private final String[] sortFields;
    private final Sort[] sortOrders;
    final Thread thread = Thread.currentThread();
    final Looper looper = Looper.myLooper();
    private volatile List<E> rows;

    RealmResults(RealmQuery<E> query, String[] sortFields, Sort[] sortOrders) {
        this.query = query;
        this.sortFields = sortFields;
        this.sortOrders = sortOrders;
        this.rows = query.run(sortFields, sortOrders);
        query.getRealm().store.track(this);
    }

    /** Runs the query again. */
    void refresh() {
        rows = query.run(sortFields, sortOrders);
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /** Deletes the rows of these results from the store (inside a transaction). */
    public boolean deleteAllFromRealm() {
        Realm realm = query.getRealm();
        if (realm.isClosed()) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
        if (!realm.store.lock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        List<E> gone = new ArrayList<>(rows);
        realm.store.remove(gone);
        refresh();
        return !gone.isEmpty();
    }

    /** Emits these results now, and again after each committed change, until unsubscribed. */
    public Observable<RealmResults<E>> asObservable() {
        final RealmResults<E> results = this;
        return Observable.create(new Observable.OnSubscribe<RealmResults<E>>() {
            @Override
            public void call(final Subscriber<? super RealmResults<E>> subscriber) {
                final RealmStore store = query.getRealm().store;
                final RealmStore.ChangeListener listener = store.addListener(new Runnable() {
                    @Override
                    public void run() {
                        if (!subscriber.isUnsubscribed()) subscriber.onNext(results);
                    }
                });
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        store.removeListener(listener);
                    }
                }));
                if (!subscriber.isUnsubscribed()) subscriber.onNext(results);
            }
        });
    }
}
