// Stand-in for ExoPlayer r2.0 (not served in this form): load control; this player buffers nothing.
package com.google.android.exoplayer2;

public final class DefaultLoadControl {
}
