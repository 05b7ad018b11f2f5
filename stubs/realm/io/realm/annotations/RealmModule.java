/* Stand-in for Realm 2.x (not served here; needs Android native code): in-memory store. */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RealmModule {
    /**
     * No default here, and no library or allClasses, unlike Realm's annotation.
     */
    Class<?>[] classes();
}
