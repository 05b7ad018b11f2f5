// Stand-in for ExoPlayer r2.0 (not served in this form): extractors factory; nothing is extracted here.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory {
}
