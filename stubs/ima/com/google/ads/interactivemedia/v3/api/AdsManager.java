// Stand-in for the IMA SDK v3 (an ad service, not served here): plays an empty ad break; its events are posted one by one on the main looper.
package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;

import com.google.ads.interactivemedia.v3.api.AdEvent.AdEventType;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AdsManager {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<AdEvent.AdEventListener> listeners = new CopyOnWriteArrayList<>();
	private final Deque<AdEventType> pending = new ArrayDeque<>();
	private final Runnable dispatch = () -> {
		AdEvent event = new AdEvent(pending.poll());
		for (AdEvent.AdEventListener listener : listeners) {
			listener.onAdEvent(event);
		}
		next();
	};
	private boolean paused;

	AdsManager() {
	}

	public void addAdEventListener(AdEvent.AdEventListener listener) {
		listeners.add(listener);
	}

	// An empty break has nothing that can fail.
	public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
	}

	public void init() {
		queue(AdEventType.LOADED);
	}

	public void start() {
		queue(AdEventType.CONTENT_PAUSE_REQUESTED, AdEventType.CONTENT_RESUME_REQUESTED, AdEventType.ALL_ADS_COMPLETED);
	}

	public void pause() {
		paused = true;
		handler.removeCallbacks(dispatch);
	}

	public void resume() {
		paused = false;
		next();
	}

	public void destroy() {
		pending.clear();
		listeners.clear();
		handler.removeCallbacks(dispatch);
	}

	private void queue(AdEventType... types) {
		Collections.addAll(pending, types);
		next();
	}

	private void next() {
		handler.removeCallbacks(dispatch);
		if (!paused && !pending.isEmpty()) {
			handler.post(dispatch);
		}
	}
}
