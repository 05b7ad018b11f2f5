/*
 * Fetches OAuth access tokens from the configured server with the client-credentials grant and
 * caches them through Store. createTokenCall builds the POST request that both tokenBlocking and
 * token send. tokenBlocking runs it on the calling thread, while token enqueues it and writes the
 * result to Store before notifying its callback. getAccessToken reads the cached token without any
 * network call and drops it once expired. acquireAccessToken starts a background fetch whose
 * errors are only logged.
 */
package co.zalnetix.videoappshack.auth;

import android.content.Context;
import android.util.Log;

import co.zalnetix.videoappshack.AccessToken;
import co.zalnetix.videoappshack.GsonProvider;
import co.zalnetix.videoappshack.VideoAppShack;
import co.zalnetix.videoappshack.callbacks.AccessTokenCallback;
import co.zalnetix.videoappshack.net.HttpLogger;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

public class Auth {
    private final OkHttpClient client;
    private final Store store;
    private final VideoAppShack.Config config;
    private final Gson gson;

    public Auth(Context context, VideoAppShack.Config config) {
        store = new Store(context);
        this.config = config;
        // Every request from this client goes through the HttpLogger interceptor at BODY level.
        client = new OkHttpClient.Builder()
                .addInterceptor(new HttpLogger().setLevel(HttpLogger.Level.BODY))
                .build();
        gson = GsonProvider.get();
    }

    private Call createTokenCall() {
        // serverUrl must parse as an http or https URL, since HttpUrl.parse returns null
        // otherwise; the segments are appended to its path, so a base ending in /api gives
        // .../api/oauth/token.
        HttpUrl url = HttpUrl.parse(config.serverUrl)
                .newBuilder()
                .addEncodedPathSegments("oauth/token")
                .build();

        FormBody body = new FormBody.Builder()
                .add("grant_type", "client_credentials")
                .add("client_id", config.oauthClient)
                .add("client_secret", config.oauthSecret)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

       // A new Call is built per request because an OkHttp Call can be executed or enqueued only
       // once.
       return client.newCall(request);
    }

    /**
     * Reads the body as a stream without closing the response; the callers close it.
     */
    private AccessToken createAccessTokenFromResponse(Response response) {
        return gson.fromJson(response.body().charStream(), AccessToken.class);
    }

    /**
     * Returns null on a non-2xx status or an IOException and never writes to Store; it blocks the
     * caller for the whole request, so it must not run on the Android main thread.
     */
    public AccessToken tokenBlocking() {
        AccessToken token = null;
        try (Response response = createTokenCall().execute()) {
            if (response.isSuccessful()) {
                token = createAccessTokenFromResponse(response);
            }
        } catch (IOException e) {}

        return token;
    }

    /**
     * OkHttp invokes these callbacks on its own background thread, not the main thread.
     */
    public void token(final AccessTokenCallback callback) {
        createTokenCall().enqueue(new Callback() {
            @Override public void onFailure(Call call, IOException e) {
                Timber.e(e, "onFailure(): Failed to retrieve access token");
                callback.onError("Failed to fetch access token", e);
            }

            // A non-2xx status skips the store update and goes to the callback's onError.
            @Override public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    callback.onError("Failed to fetch access token", new IOException("Unexpected code " + response));
                    return;
                }

                // The body is parsed before close because closing the response releases its body.
                AccessToken accessToken = createAccessTokenFromResponse(response);
                response.close();
                Timber.i("onResponse(): %s", accessToken);

                // commit() writes synchronously, so the token is persisted before the callback
                // runs.
                store.setAccessToken(accessToken);
                callback.onAccessToken(accessToken);
            }
        });
    }

    /**
     * An absent or expired token clears the stored entry and yields null; this never requests a
     * new token.
     */
    public AccessToken getAccessToken() {
        AccessToken accessToken = store.getAccessToken();
        if (accessToken == null || accessToken.isExpired()) {
            accessToken = null;
            store.removeAccessToken();
        }

        return accessToken;
    }

    public void acquireAccessToken() {
        Log.i("Auth", "[acquireAccessToken] Fetching access token");

        token(new AccessTokenCallback() {
            @Override public void onAccessToken(AccessToken token) {
                Timber.d("onAccessToken() called with: token = [" + token + "]");
                store.setAccessToken(token);
            }

            @Override public void onError(String error, Exception e) {
                Timber.e(e, "onError(): %s", error);
            }
        });
    }
}
