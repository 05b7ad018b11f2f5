/* Stand-in for Realm 2.x (not served here; needs Android native code): in-memory store. */
package io.realm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** Field-equality filter over a class's stored objects, or over a RealmList's elements. */
public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> type;
    private final List<E> list;
    private final Map<String, Object> conditions = new LinkedHashMap<>();

    RealmQuery(Realm realm, Class<E> type, List<E> list) {
        this.realm = realm;
        this.type = type;
        this.list = list;
    }

    public RealmQuery<E> equalTo(String field, int value) {
        return is(field, value);
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return is(field, value);
    }

    public RealmQuery<E> equalTo(String field, boolean value) {
        return is(field, value);
    }

    private RealmQuery<E> is(String field, Object value) {
        conditions.put(field, value);
        return this;
    }

    List<E> all() {
        List<E> found = new ArrayList<>();
        if (list != null) {
            found.addAll(list);
        } else {
            synchronized (realm.config) {
                realm.config.tables.getOrDefault(type, Map.of()).values().forEach(o -> found.add(type.cast(o)));
            }
        }
        found.removeIf(e -> conditions.entrySet().stream().anyMatch(c -> !Objects.equals(Realm.get(e, c.getKey()), c.getValue())));
        return found;
    }

    public E findFirst() {
        List<E> found = all();
        return found.isEmpty() ? null : found.get(0);
    }

    /** A miss gives an invalid placeholder whose asObservable emits the match once a commit brings one. */
    public E findFirstAsync() {
        // A match is found at once and comes back valid here, unlike Realm, which hands back a
        // not-yet-loaded object and fills it in later.
        E found = findFirst();
        if (found == null) {
            try {
                found = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            ((RealmObject) found).pending = this;
        }
        ((RealmObject) found).realm = realm;
        return found;
    }

    public RealmResults<E> findAllAsync() {
        RealmResults<E> results = new RealmResults<>(realm, this, all());
        realm.listeners.add(results::refresh);
        return results;
    }

    public RealmResults<E> findAllSorted(String field, Sort sort) {
        // These results never refresh after a commit, unlike Realm, whose sorted results stay
        // live.
        return new RealmResults<>(realm, null, sorted(all(), field, sort));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static <E> List<E> sorted(List<E> items, String field, Sort sort) {
        Comparator<Comparable> order = Comparator.nullsFirst(Comparator.<Comparable>naturalOrder());
        Comparator<Comparable> by = sort == Sort.DESCENDING ? order.reversed() : order;
        items.sort((a, b) -> by.compare((Comparable) Realm.get(a, field), (Comparable) Realm.get(b, field)));
        return items;
    }
}
