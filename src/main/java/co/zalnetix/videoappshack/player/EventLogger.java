/*
 * Writes a Timber debug line for each completed media load, with its URI, byte count and time
 * taken, and an error line with the exception for each load that fails.
 */
package co.zalnetix.videoappshack.player;

import android.net.Uri;

import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import java.io.IOException;

import timber.log.Timber;

/**
 * Logs the media source's loads.
 */
public class EventLogger implements AdaptiveMediaSourceEventListener {

	public EventLogger(DefaultTrackSelector trackSelector) {
	}

	@Override
	public void onLoadCompleted(Uri uri, long bytesLoaded, long loadDurationMs) {
		Timber.d("onLoadCompleted(): %s, %d bytes in %d ms", uri, bytesLoaded, loadDurationMs);
	}

	@Override
	public void onLoadError(Uri uri, IOException error) {
		// The exception is handed to Timber, so its stack trace is logged with the URI.
		Timber.e(error, "onLoadError(): %s", uri);
	}
}
