// Stand-in for ExoPlayer r2.0 (not served in this form): adaptive track selection; this player has one track.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public final class AdaptiveVideoTrackSelection {

	private AdaptiveVideoTrackSelection() {
	}

	public static final class Factory implements TrackSelection.Factory {

		public Factory(DefaultBandwidthMeter bandwidthMeter) {
		}
	}
}
