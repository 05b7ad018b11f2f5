/*
 * Realm model for ad settings: an on/off flag and an ad server URL. Values are set only through
 * the two-argument constructor because the setters are private, and Realm itself uses the empty
 * constructor.
 */
package co.zalnetix.videoappshack.database.models;

import io.realm.RealmObject;

public class AdConfig extends RealmObject {
    private Boolean enabled;
    private String serverUrl;

    public AdConfig() {}

    public AdConfig(Boolean enabled, String serverUrl) {
        setEnabled(enabled);
        setServerUrl(serverUrl);
    }

    /**
     * Boxed Boolean, so this is null when the flag was never set.
     */
    public Boolean enabled() {
        return enabled;
    }

    public String serverUrl() {
        return serverUrl;
    }

    private void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    private void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    @Override
    public String toString() {
        return "AdConfig{" +
                "enabled=" + enabled +
                ", serverUrl='" + serverUrl + '\'' +
                '}';
    }
}
