/* Stand-in for Realm 2.x (not served here; needs Android native code): in-memory store. */
package io.realm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Owns the store: one table (primary key to stored object) per model class, and the open Realms. */
public class RealmConfiguration {
    final Map<Class<?>, Map<Object, Object>> tables = new HashMap<>();
    final List<Realm> open = new CopyOnWriteArrayList<>();

    private RealmConfiguration() {}

    public static class Builder {
        public Builder modules(Object... modules) {
            return this;
        }

        public RealmConfiguration build() {
            // Each build is a fresh store here; Realm shares data between same-named files.
            return new RealmConfiguration();
        }
    }
}
