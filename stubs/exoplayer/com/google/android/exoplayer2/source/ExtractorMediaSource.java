// Stand-in for ExoPlayer r2.0 (not served in this form): progressive media; its duration stays unknown.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

public final class ExtractorMediaSource implements MediaSource {

	public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, DefaultExtractorsFactory extractorsFactory,
			Handler eventHandler, AdaptiveMediaSourceEventListener eventListener) {
	}

	@Override
	public void prepareSource(Listener listener) {
		new Handler(Looper.getMainLooper()).post(() -> listener.onSourcePrepared(TIME_UNSET));
	}
}
