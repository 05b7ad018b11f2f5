// Stand-in for the IMA SDK v3 (an ad service, not served here): the event carrying a loaded ads manager.
package com.google.ads.interactivemedia.v3.api;

public final class AdsManagerLoadedEvent {

	private final AdsManager adsManager;

	AdsManagerLoadedEvent(AdsManager adsManager) {
		this.adsManager = adsManager;
	}

	public AdsManager getAdsManager() {
		return adsManager;
	}
}
