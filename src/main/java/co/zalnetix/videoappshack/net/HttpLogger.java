package co.zalnetix.videoappshack.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import timber.log.Timber;

/**
 * Logs each request and its response through Timber, as much of them as the level says. The
 * Authorization header's value is never logged.
 */
public class HttpLogger implements Interceptor {

    /**
     * Each constant must keep the same name as one in HttpLoggingInterceptor.Level, because
     * setLevel maps between them by name.
     */
    public enum Level { NONE, BASIC, HEADERS, BODY }

    private final HttpLoggingInterceptor logger = new HttpLoggingInterceptor(message -> Timber.tag("Http").d(message));

    public HttpLogger() {
        logger.redactHeader("Authorization");
    }

    public HttpLogger setLevel(Level level) {
        // valueOf throws if a Level constant has no twin of the same name. Returns this for
        // chaining.
        logger.setLevel(HttpLoggingInterceptor.Level.valueOf(level.name()));
        return this;
    }

    @Override public Response intercept(Chain chain) throws IOException {
        return logger.intercept(chain);
    }
}
