// Stand-in for ExoPlayer r2.0 (not served in this form): the user agent helper.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.os.Build;

public final class Util {

	private Util() {
	}

	public static String getUserAgent(Context context, String applicationName) {
		// ExoPlayer's own user agent also names the app version and the library.
		return applicationName + " (" + context.getPackageName() + "; Android " + Build.VERSION.RELEASE + ")";
	}
}
