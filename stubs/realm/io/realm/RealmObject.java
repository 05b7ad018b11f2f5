/* Stand-in for Realm 2.x (not served here; needs Android native code): in-memory store. */
package io.realm;

import rx.Observable;

/** A stored object is shared by all Realms of its configuration; a findFirstAsync miss is a placeholder. */
public abstract class RealmObject implements RealmModel {
    transient Realm realm;
    transient RealmQuery<?> pending;

    public boolean isValid() {
        return pending == null;
    }

    public boolean isLoaded() {
        // Always true here; Realm gives false until an async find loads.
        return true;
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> Observable<E> asObservable() {
        return Realm.observe(realm, () -> {
            Object found = pending == null ? null : pending.findFirst();
            return (E) (found != null ? found : this);
        });
    }
}
