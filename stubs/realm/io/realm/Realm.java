/* Stand-in for Realm 2.x (not served here; needs Android native code): in-memory store. */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.functions.Func0;
import rx.subscriptions.Subscriptions;

/** A handle on its configuration's store; its listeners run after each commit until it is closed. */
public class Realm implements Closeable {
    final RealmConfiguration config;
    final List<Runnable> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean closed;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmConfiguration config) {
        this.config = config;
        config.open.add(this);
    }

    /**
     * Does nothing in this stub, unlike Realm, which loads its native library here.
     */
    public static void init(Context context) {}

    public static Realm getInstance(RealmConfiguration configuration) {
        // Makes a new Realm on every call, unlike Realm, which returns one cached,
        // reference-counted instance per thread and configuration.
        return new Realm(configuration);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>(this, type, null);
    }

    /** Runs later on the main looper with a Realm of its own, then tells every open Realm's listeners. */
    public void executeTransactionAsync(Transaction transaction) {
        RealmConfiguration c = config;
        // The transaction runs on the main looper here, unlike Realm, which runs it on a
        // background thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            try (Realm realm = getInstance(c)) {
                synchronized (c) {
                    transaction.execute(realm);
                }
            }
            for (Realm open : c.open) {
                for (Runnable listener : open.listeners) {
                    listener.run();
                }
            }
        });
    }

    /**
     * Needs no open write transaction here, and hands back an object whose class has no primary
     * key without storing it, unlike Realm, which throws in both cases; it also stores the
     * caller's own object rather than a managed copy.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return (E) upsert(object);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(copyToRealmOrUpdate(object));
        }
        return stored;
    }

    /** Stores nested keyed objects first; a known key gets the new field values written into the stored object. */
    @SuppressWarnings("unchecked")
    private Object upsert(Object object) {
        if (object == null) return null;
        List<Field> fields = fields(object.getClass());
        Field key = null;
        for (Field f : fields) {
            if (f.isAnnotationPresent(PrimaryKey.class)) key = f;
        }
        Map<Object, Object> table = key == null ? null : config.tables.computeIfAbsent(object.getClass(), t -> new LinkedHashMap<>());
        Object stored = key == null ? null : table.get(read(key, object));
        if (stored == object) return object;
        for (Field f : fields) {
            Object value = read(f, object);
            if (value instanceof RealmModel) write(f, object, upsert(value));
            else if (value instanceof RealmList) ((List<Object>) value).replaceAll(this::upsert);
            else if (value == null && f.getType() == RealmList.class) write(f, object, new RealmList<>());
        }
        if (key == null) return object;
        if (stored == null) {
            table.put(read(key, object), object);
            return object;
        }
        for (Field f : fields) {
            write(f, stored, read(f, object));
        }
        return stored;
    }

    @Override public void close() {
        closed = true;
        config.open.remove(this);
        listeners.clear();
    }

    public boolean isClosed() {
        return closed;
    }

    /** Like an async query, emits on a later main-looper turn, then after every commit while subscribed and the Realm is open. */
    static <T> Observable<T> observe(Realm realm, Func0<T> current) {
        return Observable.unsafeCreate(subscriber -> {
            Runnable listener = () -> {
                if ((realm == null || !realm.isClosed()) && !subscriber.isUnsubscribed()) subscriber.onNext(current.call());
            };
            new Handler(Looper.getMainLooper()).post(listener);
            if (realm == null) return;
            realm.listeners.add(listener);
            subscriber.add(Subscriptions.create(() -> realm.listeners.remove(listener)));
        });
    }

    static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0) continue;
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    static Object get(Object object, String name) {
        for (Field f : fields(object.getClass())) {
            if (f.getName().equals(name)) return read(f, object);
        }
        throw new IllegalArgumentException("No field " + name + " in " + object.getClass().getName());
    }

    private static Object read(Field f, Object object) {
        try {
            return f.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field f, Object object, Object value) {
        try {
            f.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
