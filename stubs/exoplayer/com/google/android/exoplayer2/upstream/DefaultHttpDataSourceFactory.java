// Stand-in for ExoPlayer r2.0 (not served in this form): makes HTTP data sources.
package com.google.android.exoplayer2.upstream;

public final class DefaultHttpDataSourceFactory implements DataSource.Factory {

	private final String userAgent;
	private final int connectTimeoutMillis;
	private final int readTimeoutMillis;

	// HttpURLConnection follows same-protocol redirects; nothing is metered.
	public DefaultHttpDataSourceFactory(String userAgent, DefaultBandwidthMeter bandwidthMeter, int connectTimeoutMillis,
			int readTimeoutMillis, boolean allowCrossProtocolRedirects) {
		this.userAgent = userAgent;
		this.connectTimeoutMillis = connectTimeoutMillis;
		this.readTimeoutMillis = readTimeoutMillis;
	}

	@Override
	public DataSource createDataSource() {
		return new DefaultHttpDataSource(userAgent, connectTimeoutMillis, readTimeoutMillis);
	}
}
