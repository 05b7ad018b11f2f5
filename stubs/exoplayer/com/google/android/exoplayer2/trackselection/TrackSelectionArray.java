// Stand-in for ExoPlayer r2.0 (not served in this form): track selections of the listener; never reported here.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
