// Stand-in for ExoPlayer r2.0 (not served in this form): the listener of a media source's loads.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import java.io.IOException;

public interface AdaptiveMediaSourceEventListener {

	void onLoadCompleted(Uri uri, long bytesLoaded, long loadDurationMs);

	void onLoadError(Uri uri, IOException error);
}
