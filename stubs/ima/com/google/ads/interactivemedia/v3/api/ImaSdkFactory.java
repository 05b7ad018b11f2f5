// Stand-in for the IMA SDK v3 (an ad service, not served here): makes the loader, containers and requests.
package com.google.ads.interactivemedia.v3.api;

import android.content.Context;

public final class ImaSdkFactory {

	private static final ImaSdkFactory INSTANCE = new ImaSdkFactory();

	private ImaSdkFactory() {
	}

	public static ImaSdkFactory getInstance() {
		return INSTANCE;
	}

	public AdsLoader createAdsLoader(Context context, ImaSdkSettings settings) {
		return new AdsLoader(settings);
	}

	public AdDisplayContainer createAdDisplayContainer() {
		return new AdDisplayContainer();
	}

	public AdsRequest createAdsRequest() {
		return new AdsRequest();
	}
}
