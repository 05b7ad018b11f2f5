// Stand-in for ExoPlayer r2.0 (not served in this form): track selector; this player has one track.
package com.google.android.exoplayer2.trackselection;

public final class DefaultTrackSelector {

	public DefaultTrackSelector(TrackSelection.Factory adaptiveVideoTrackSelectionFactory) {
	}
}
