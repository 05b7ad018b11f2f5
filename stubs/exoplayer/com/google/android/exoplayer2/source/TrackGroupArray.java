// Stand-in for ExoPlayer r2.0 (not served in this form): track groups of the listener; never reported here.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
