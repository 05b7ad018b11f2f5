// Stand-in for ExoPlayer r2.0 (not served in this form): a source of media bytes.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public interface DataSource {

	InputStream open(Uri uri) throws IOException;

	interface Factory {

		DataSource createDataSource();
	}
}
