// Stand-in for the IMA SDK v3 (an ad service, not served here): an ad failure.
package com.google.ads.interactivemedia.v3.api;

public final class AdError extends Exception {

	AdError(String message, Throwable cause) {
		super(message, cause);
	}
}
