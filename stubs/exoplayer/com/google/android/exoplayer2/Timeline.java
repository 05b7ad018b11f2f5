// Stand-in for ExoPlayer r2.0 (not served in this form): timeline type of the listener; never reported here.
package com.google.android.exoplayer2;

public final class Timeline {
}
