/*
 * Keeps at most one access token, serialized to JSON, under a single key in the private "auth"
 * SharedPreferences file; writes use commit(), which blocks until stored and returns whether it
 * succeeded.
 */
package co.zalnetix.videoappshack.auth;

import android.content.Context;
import android.content.SharedPreferences;

import co.zalnetix.videoappshack.AccessToken;

public class Store {
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private final SharedPreferences preferences;

    public Store(Context context) {
        this.preferences = context.getSharedPreferences("auth", Context.MODE_PRIVATE);
    }

    /**
     * The token must be non-null, since toJson is called on it.
     */
    public boolean setAccessToken(AccessToken accessToken) {
        return preferences.edit()
                .putString(KEY_ACCESS_TOKEN, accessToken.toJson())
                .commit();
    }

    public AccessToken getAccessToken() {
        String json = preferences.getString(KEY_ACCESS_TOKEN, null);
        return json != null ? AccessToken.fromJson(json) : null;
    }

    public boolean removeAccessToken() {
        return preferences.edit()
                .remove(KEY_ACCESS_TOKEN)
                .commit();
    }
}
