/*
 * Builds one Retrofit client for the API and exposes its endpoints as Observables that run on a
 * fresh thread and deliver on the Android main thread. The constructor joins the configured
 * channels once, wires OkHttp, the shared Gson and the RxJava adapter, then creates the ApiService
 * proxy. An interceptor adds an Accept header to every request and, when Auth supplies a token, an
 * Authorization header, before the logger runs.
 */
package co.zalnetix.videoappshack.net;

import android.text.TextUtils;

import co.zalnetix.videoappshack.AccessToken;
import co.zalnetix.videoappshack.GsonProvider;
import co.zalnetix.videoappshack.VideoAppShack;
import co.zalnetix.videoappshack.auth.Auth;
import co.zalnetix.videoappshack.database.models.Collection;
import co.zalnetix.videoappshack.database.models.Video;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class Http {

    final private VideoAppShack.Config config;
    final private Auth auth;
    /**
     * Comma-joined once, so news and sport become news,sport; stays null without channels, and
     * Retrofit then leaves the channels parameter out.
     */
    final private String channels;

    final private OkHttpClient client;
    final private Gson gson;
    final private Retrofit retrofit;
    final private ApiService service;

    public Http(VideoAppShack.Config config, Auth auth) {

        this.config = config;
        this.auth = auth;
        this.channels = this.config.channels != null
                ? TextUtils.join(",", this.config.channels)
                : null;

        client = buildClient();

        gson = GsonProvider.get();

        retrofit = new Retrofit.Builder()
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(this.config.apiUrl())
                .build();

        service = retrofit.create(ApiService.class);
    }

    public Observable<CollectionResponse<Collection>> navigation() {
        // Each call subscribes on a new thread so the network work, including any blocking token
        // fetch in the interceptor, stays off the main thread; results are observed on the main
        // thread for UI use.
        return service.navigation(channels)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<CollectionResponse<Video>> search(String query) {
        // The query goes in unescaped here, so cats gives search(cats); Retrofit URL-encodes the
        // whole value when building the filters parameter.
        String filters = String.format("search(%s)", query);
        return service.search(filters)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Collection> collection(int id) {
        return service.collection(id, channels)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Collection> collection(String slug) {
        return service.collection(slug, channels)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Video> video(int id) {
        return service.video(id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Video> video(String slug) {
        return service.video(slug)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private OkHttpClient buildClient() {
        return new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request originalRequest = chain.request();

                    Request.Builder request = originalRequest.newBuilder()
                            .addHeader("Accept", "application/json");

                    Timber.i("intercept(): URL: " + originalRequest.url().encodedPath());

                    AccessToken accessToken = auth.getAccessToken();

                    if (accessToken == null) {

                        Timber.i("intercept(): Fetching new access token");

                        // Blocks this OkHttp thread until Auth returns a token, which may still be
                        // null.
                        accessToken = auth.tokenBlocking();
                    }

                    // Only log whether a token is available, never the token itself
                    Timber.i("intercept(): Access Token: %s", accessToken != null ? "present" : "none");

                    if (accessToken != null) {
                        // With a type of Bearer and a token of abc this sends Authorization:
                        // Bearer abc; a still-null token sends the request without the header.
                        request.addHeader("Authorization", String.format("%s %s", accessToken.type(), accessToken.token()));
                    }

                    return chain.proceed(request.build());
                })
                .addInterceptor(new HttpLogger().setLevel(HttpLogger.Level.BODY))
                .build();
    }
}
