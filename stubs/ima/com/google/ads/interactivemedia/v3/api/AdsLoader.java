// Stand-in for the IMA SDK v3 (an ad service, not served here): loads a request's ad tag URL over HTTP; a 2xx answer yields an ads manager.
package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AdsLoader {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<AdsLoadedListener> loadedListeners = new CopyOnWriteArrayList<>();
	private final List<AdErrorEvent.AdErrorListener> errorListeners = new CopyOnWriteArrayList<>();
	private final ImaSdkSettings settings;

	AdsLoader(ImaSdkSettings settings) {
		this.settings = settings;
	}

	public void addAdsLoadedListener(AdsLoadedListener listener) {
		loadedListeners.add(listener);
	}

	public void removeAdsLoadedListener(AdsLoadedListener listener) {
		loadedListeners.remove(listener);
	}

	public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
		errorListeners.add(listener);
	}

	public void removeAdErrorListener(AdErrorEvent.AdErrorListener listener) {
		errorListeners.remove(listener);
	}

	public void requestAds(AdsRequest request) {
		new Thread(() -> {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(request.adTagUrl).openConnection();
				connection.setRequestProperty("User-Agent", settings.playerType + "/" + settings.playerVersion);
				// The body is never read, so any 2xx answer, even one that is not VAST, yields an
				// ads manager; the real SDK parses the response and reports an ad error when it is
				// malformed.
				int code = connection.getResponseCode();
				connection.disconnect();
				if (code / 100 != 2) {
					throw new IOException("HTTP " + code);
				}
				handler.post(() -> {
					AdsManagerLoadedEvent event = new AdsManagerLoadedEvent(new AdsManager());
					for (AdsLoadedListener listener : loadedListeners) {
						listener.onAdsManagerLoaded(event);
					}
				});
			} catch (IOException e) {
				AdErrorEvent event = new AdErrorEvent(new AdError("Ad tag not loaded: " + request.adTagUrl, e));
				handler.post(() -> {
					for (AdErrorEvent.AdErrorListener listener : errorListeners) {
						listener.onAdError(event);
					}
				});
			}
		}).start();
	}

	// No ad rules here, so nothing is scheduled after the content.
	public void contentComplete() {
	}

	public interface AdsLoadedListener {

		void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent);
	}
}
