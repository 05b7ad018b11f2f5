// Stand-in for the IMA SDK v3 (an ad service, not served here): an ad request for an ad tag URL.
package com.google.ads.interactivemedia.v3.api;

import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;

public final class AdsRequest {

	String adTagUrl;
	AdDisplayContainer adDisplayContainer;
	ContentProgressProvider contentProgressProvider;

	AdsRequest() {
	}

	public void setAdTagUrl(String adTagUrl) {
		this.adTagUrl = adTagUrl;
	}

	public void setAdDisplayContainer(AdDisplayContainer adDisplayContainer) {
		this.adDisplayContainer = adDisplayContainer;
	}

	public void setContentProgressProvider(ContentProgressProvider contentProgressProvider) {
		this.contentProgressProvider = contentProgressProvider;
	}
}
