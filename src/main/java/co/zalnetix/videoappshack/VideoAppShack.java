/*
 * Sets the library up and acts as its single entry point. A Builder gathers server and OAuth
 * settings into a Config. The constructor then initialises ThreeTen time-zone data, Realm and
 * Timber logging, and wires Auth, Http and a Client that saves server responses into Realm. The
 * app must pass the built object to with() before get() works; the public data methods just
 * forward to the Client.
 */
package co.zalnetix.videoappshack;

import android.content.Context;

import co.zalnetix.videoappshack.auth.Auth;
import co.zalnetix.videoappshack.callbacks.AccessTokenCallback;
import co.zalnetix.videoappshack.database.Schema;
import co.zalnetix.videoappshack.database.models.Collection;
import co.zalnetix.videoappshack.database.models.Video;
import co.zalnetix.videoappshack.net.CollectionResponse;
import co.zalnetix.videoappshack.net.Http;

import com.jakewharton.threetenabp.AndroidThreeTen;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import okhttp3.HttpUrl;

import rx.Observable;

import timber.log.Timber;

public class VideoAppShack {
  public static final boolean ENABLE_ADS = true;

  /**
   * Null until with() stores an object, and get() throws while it stays null.
   */
  private static VideoAppShack INSTANCE;
  private final    Config             config;
  private final    Auth               auth;
  private final    Http               http;
  private final    RealmConfiguration realmConfiguration;
  private final    Client             client;


  /**
   * Replaces any earlier instance and returns the argument so the call can be chained after
   * build().
   */
  public static VideoAppShack with(VideoAppShack instance) {
    INSTANCE = instance;
    return INSTANCE;
  }


  public static VideoAppShack get() {
    if (INSTANCE == null) {
      throw new RuntimeException("VideoAppShack instance must be set before accessing");
    }

    return INSTANCE;
  }


  /**
   * Realm.init runs before the RealmConfiguration is built. Auth is created before Http, which
   * takes it. Client comes last because it is given this and calls back into http() and realm().
   */
  private VideoAppShack(Context c, Config config) {
    AndroidThreeTen.init(c);
    Realm.init(c);
    Timber.plant(new Timber.DebugTree());
    this.config = config;
    auth = new Auth(c, config);
    http = new Http(config, auth);
    realmConfiguration = new RealmConfiguration.Builder()
        .modules(new Schema())
        .build();
    client = new Client(this);
  }


  /* Internal API for fetching data */
  public Config config() {
    return config;
  }


  public Client data() {
    return client;
  }


  /* Public API for fetching data */

  public Observable<RealmResults<Collection>> navigation(Realm realm) {
    return client.navigation(realm);
  }


  public Observable<CollectionResponse<Video>> search(String query) {
    return client.search(query);
  }


  public Observable<Collection> collection(Realm realm, int id) {
    return client.collection(realm, id);
  }


  public Observable<Collection> collection(Realm realm, String slug) {
    return client.collection(realm, slug);
  }


  public Observable<Video> video(Realm realm, String slug) {
    return client.video(realm, slug);
  }


  public Observable<Video> video(Realm realm, int id) {
    return client.video(realm, id);
  }


  /* Internal API for accessing local objects */
  Http http() {
    return http;
  }


  /**
   * Each call opens a new Realm reference that the caller must close; Client does so with
   * try-with-resources.
   */
  public Realm realm() {
    return Realm.getInstance(realmConfiguration);
  }


  /**
   * Uses the token Auth already holds if there is one. When Auth returns null, the callback is
   * handed to auth.token, which is left to call it once a token arrives.
   */
  public void accessToken(AccessTokenCallback callback) {
    AccessToken accessToken = auth.getAccessToken();
    if (accessToken == null) {
      Timber.i("accessToken(): Fetching new access token");
      auth.token(callback);
    } else {
      callback.onAccessToken(accessToken);
    }
  }


  public static class Config {

    public final String   serverUrl;
    final        String   apiPath;
    public final String   oauthClient;
    public final String   oauthSecret;
    public final String[] channels;


    Config(String serverUrl, String apiPath, String oauthClient, String oauthSecret, String[] channels) {
      this.serverUrl    = serverUrl;
      this.apiPath      = apiPath;
      this.oauthClient  = oauthClient;
      this.oauthSecret  = oauthSecret;
      this.channels     = channels;
    }


    /**
     * encodedPath replaces the whole path of serverUrl with apiPath, so any path in serverUrl is
     * dropped. A serverUrl that HttpUrl cannot parse gives null, and this line then throws
     * NullPointerException.
     */
    public HttpUrl apiUrl() {
      return HttpUrl.parse(serverUrl).newBuilder().encodedPath(apiPath).build();
    }
  }


  public static class Builder {
    private       String   serverUrl;
    private       String   apiPath;
    private       String   oauthClient;
    private       String   oauthSecret;
    private       String[] channels;
    private final Context  context;


    public Builder(Context context) {
      this.context    = context;
    }


    public Builder serverUrl(String url) {
      this.serverUrl = url;
      return this;
    }


    public Builder apiPath(String path) {
      this.apiPath = path;
      return this;
    }


    public Builder channels(String[] channels) {
      this.channels = channels;
      return this;
    }


    public Builder oauthClient(String clientId) {
      this.oauthClient = clientId;
      return this;
    }


    public Builder oauthSecret(String oauthSecret) {
      this.oauthSecret = oauthSecret;
      return this;
    }


    /**
     * Only apiPath gets a default, "/api/1/", when unset; every other field is passed on as given,
     * null included. The result is not stored, so with() must still be called on it.
     */
    public VideoAppShack build() {
      Config config = new Config(
          this.serverUrl,
          this.apiPath != null ? this.apiPath : "/api/1/",
          this.oauthClient,
          this.oauthSecret,
          this.channels
      );

      return new VideoAppShack(context, config);
    }
  }
}
