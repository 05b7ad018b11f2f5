// Stand-in for the IMA SDK v3 (an ad service, not served here): an ad event.
package com.google.ads.interactivemedia.v3.api;

public final class AdEvent {

	private final AdEventType type;

	AdEvent(AdEventType type) {
		this.type = type;
	}

	public AdEventType getType() {
		return type;
	}

	public enum AdEventType {
		LOADED, TAPPED, CONTENT_PAUSE_REQUESTED, CONTENT_RESUME_REQUESTED, ALL_ADS_COMPLETED
	}

	public interface AdEventListener {

		void onAdEvent(AdEvent adEvent);
	}
}
