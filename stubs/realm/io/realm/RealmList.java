/* Stand-in for Realm 2.x (not served here; needs Android native code): in-memory store. */
package io.realm;

import java.util.ArrayList;

public class RealmList<E extends RealmModel> extends ArrayList<E> {
    public RealmList() {}

    /**
     * Works on unmanaged lists here; Realm throws for them.
     */
    public RealmQuery<E> where() {
        return new RealmQuery<>(null, null, this);
    }

    public RealmResults<E> sort(String field, Sort sort) {
        return new RealmResults<>(null, null, RealmQuery.sorted(new ArrayList<>(this), field, sort));
    }
}
