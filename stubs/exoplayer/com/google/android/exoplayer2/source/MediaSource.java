// Stand-in for ExoPlayer r2.0 (not served in this form): a media source that tells the player its duration.
package com.google.android.exoplayer2.source;

import java.io.IOException;

public interface MediaSource {

	long TIME_UNSET = -1;

	// Answers on the main looper.
	void prepareSource(Listener listener);

	interface Listener {

		void onSourcePrepared(long durationMs);

		void onSourceError(IOException error);
	}
}
