/*
 * Declares string accessor pairs for one stored key and its value.
 */
package io.realm;

public interface KeyValuePairRealmProxyInterface {
    public String realmGet$key();
    public void realmSet$key(String value);
    public String realmGet$value();
    public void realmSet$value(String value);
}
