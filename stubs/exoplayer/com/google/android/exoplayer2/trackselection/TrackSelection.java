// Stand-in for ExoPlayer r2.0 (not served in this form): track selection type; this player has one track.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

	interface Factory {
	}
}
