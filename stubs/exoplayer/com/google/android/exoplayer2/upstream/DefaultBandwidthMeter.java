// Stand-in for ExoPlayer r2.0 (not served in this form): bandwidth meter; nothing is measured here.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter {
}
