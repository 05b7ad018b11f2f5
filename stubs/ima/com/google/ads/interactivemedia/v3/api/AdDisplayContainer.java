// Stand-in for the IMA SDK v3 (an ad service, not served here): the view an ad would be drawn in.
package com.google.ads.interactivemedia.v3.api;

import android.view.ViewGroup;

public final class AdDisplayContainer {

	ViewGroup adContainer;

	AdDisplayContainer() {
	}

	public void setAdContainer(ViewGroup adContainer) {
		this.adContainer = adContainer;
	}
}
