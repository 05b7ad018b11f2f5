// Stand-in for the IMA SDK v3 (an ad service, not served here): an ad failure event.
package com.google.ads.interactivemedia.v3.api;

public final class AdErrorEvent {

	private final AdError error;

	AdErrorEvent(AdError error) {
		this.error = error;
	}

	public AdError getError() {
		return error;
	}

	public interface AdErrorListener {

		void onAdError(AdErrorEvent adErrorEvent);
	}
}
