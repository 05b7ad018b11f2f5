/* Stand-in for Realm 2.x (not served here; needs Android native code): in-memory store. */
package io.realm;

import java.util.AbstractList;
import java.util.List;

import rx.Observable;

/** A query's matches; a live one (from findAllAsync) re-runs its query after every commit. */
public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final Realm realm;
    private final RealmQuery<E> query;
    private List<E> items;

    RealmResults(Realm realm, RealmQuery<E> query, List<E> items) {
        this.realm = realm;
        this.query = query;
        this.items = items;
    }

    void refresh() {
        items = query.all();
    }

    @Override public E get(int index) {
        return items.get(index);
    }

    @Override public int size() {
        return items.size();
    }

    public E first() {
        return get(0);
    }

    public E last() {
        return get(size() - 1);
    }

    public boolean isValid() {
        return realm == null || !realm.isClosed();
    }

    public boolean isLoaded() {
        // Always true here; Realm gives false until an async query loads.
        return true;
    }

    public Observable<RealmResults<E>> asObservable() {
        return Realm.observe(realm, () -> this);
    }
}
