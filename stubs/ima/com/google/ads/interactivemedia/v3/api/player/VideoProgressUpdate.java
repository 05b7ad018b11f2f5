// Stand-in for the IMA SDK v3 (an ad service, not served here): the content's position and duration.
package com.google.ads.interactivemedia.v3.api.player;

public final class VideoProgressUpdate {

	public static final VideoProgressUpdate VIDEO_TIME_NOT_READY = new VideoProgressUpdate(-1, -1);

	public final long currentTimeMs;
	public final long durationMs;

	public VideoProgressUpdate(long currentTimeMs, long durationMs) {
		this.currentTimeMs = currentTimeMs;
		this.durationMs = durationMs;
	}
}
