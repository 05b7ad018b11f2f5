// Stand-in for ExoPlayer r2.0 (not served in this form): HLS media; the duration is the sum of the playlist's #EXTINF lines.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class HlsMediaSource implements MediaSource {

	private final Uri uri;
	private final DataSource.Factory dataSourceFactory;
	private final Handler eventHandler;
	private final AdaptiveMediaSourceEventListener eventListener;

	public HlsMediaSource(Uri uri, DataSource.Factory dataSourceFactory, Handler eventHandler,
			AdaptiveMediaSourceEventListener eventListener) {
		this.uri = uri;
		this.dataSourceFactory = dataSourceFactory;
		this.eventHandler = eventHandler;
		this.eventListener = eventListener;
	}

	@Override
	public void prepareSource(Listener listener) {
		Handler main = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			long start = SystemClock.elapsedRealtime();
			byte[] playlist;
			try (InputStream in = dataSourceFactory.createDataSource().open(uri)) {
				playlist = in.readAllBytes();
			} catch (IOException e) {
				event(() -> eventListener.onLoadError(uri, e));
				main.post(() -> listener.onSourceError(e));
				return;
			}
			long loadMs = SystemClock.elapsedRealtime() - start;
			event(() -> eventListener.onLoadCompleted(uri, playlist.length, loadMs));
			double seconds = 0;
			// Only this one playlist is read: a master playlist has no #EXTINF lines and yields 0
			// ms here, while the library follows its variant playlists and loads segments.
			for (String line : new String(playlist, StandardCharsets.UTF_8).split("\\r?\\n")) {
				if (line.startsWith("#EXTINF:")) {
					seconds += Double.parseDouble(line.substring(8, line.indexOf(',')));
				}
			}
			long durationMs = Math.round(seconds * 1000);
			main.post(() -> listener.onSourcePrepared(durationMs));
		}).start();
	}

	private void event(Runnable event) {
		if (eventHandler != null && eventListener != null) {
			eventHandler.post(event);
		}
	}
}
