/*
 * Reports an asynchronous token fetch: the token, or an error with its cause.
 */
package co.zalnetix.videoappshack.callbacks;

import co.zalnetix.videoappshack.AccessToken;

public interface AccessTokenCallback {
    void onAccessToken(AccessToken token);
    void onError(String error, Exception e);
}
