/*
 * Declares realmGet$/realmSet$ accessor pairs for a cue point record whose id, time, type and name
 * are all strings, plus a RealmList of KeyValuePair entries.
 */
package io.realm;

import co.zalnetix.videoappshack.database.models.KeyValuePair;

public interface CuePointRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$time();
    public void realmSet$time(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public RealmList<KeyValuePair> realmGet$keyValuePairs();
    public void realmSet$keyValuePairs(RealmList<KeyValuePair> value);
}
