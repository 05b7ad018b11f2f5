// Stand-in for ExoPlayer r2.0 (not served in this form): a playback failure.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {

	ExoPlaybackException(Throwable cause) {
		super(cause);
	}
}
