// Stand-in for ExoPlayer r2.0 (not served in this form): reads a URL over HTTP with HttpURLConnection.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DefaultHttpDataSource implements DataSource {

	public static final int DEFAULT_CONNECT_TIMEOUT_MILLIS = 8000;
	public static final int DEFAULT_READ_TIMEOUT_MILLIS = 8000;

	private final String userAgent;
	private final int connectTimeoutMillis;
	private final int readTimeoutMillis;

	DefaultHttpDataSource(String userAgent, int connectTimeoutMillis, int readTimeoutMillis) {
		this.userAgent = userAgent;
		this.connectTimeoutMillis = connectTimeoutMillis;
		this.readTimeoutMillis = readTimeoutMillis;
	}

	@Override
	public InputStream open(Uri uri) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
		connection.setConnectTimeout(connectTimeoutMillis);
		connection.setReadTimeout(readTimeoutMillis);
		connection.setRequestProperty("User-Agent", userAgent);
		int code = connection.getResponseCode();
		// A non-2xx code throws a plain IOException; the library throws
		// InvalidResponseCodeException, an IOException subclass that carries the code.
		if (code / 100 != 2) {
			connection.disconnect();
			throw new IOException("HTTP " + code + " for " + uri);
		}
		return connection.getInputStream();
	}
}
