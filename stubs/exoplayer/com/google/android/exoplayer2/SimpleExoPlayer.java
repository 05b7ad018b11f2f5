// Stand-in for ExoPlayer r2.0 (not served in this form): a plain player; its position follows the main looper's clock, nothing is decoded or drawn.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class SimpleExoPlayer implements ExoPlayer {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Set<EventListener> listeners = new CopyOnWriteArraySet<>();
	private final Runnable endAction = () -> setState(STATE_ENDED);
	private MediaSource source;
	private int state = STATE_IDLE;
	private boolean playWhenReady;
	private long duration = MediaSource.TIME_UNSET;
	private long position;
	private long positionTime;

	SimpleExoPlayer() {
	}

	public void addListener(EventListener listener) {
		listeners.add(listener);
	}

	public void prepare(MediaSource mediaSource) {
		source = mediaSource;
		duration = MediaSource.TIME_UNSET;
		position = 0;
		setState(STATE_BUFFERING);
		mediaSource.prepareSource(new MediaSource.Listener() {
			@Override
			public void onSourcePrepared(long durationMs) {
				if (source == mediaSource) {
					duration = durationMs;
					setState(STATE_READY);
				}
			}

			@Override
			public void onSourceError(IOException error) {
				if (source == mediaSource) {
					ExoPlaybackException exception = new ExoPlaybackException(error);
					for (EventListener listener : listeners) {
						listener.onPlayerError(exception);
					}
					setState(STATE_IDLE);
				}
			}
		});
	}

	public void setPlayWhenReady(boolean playWhenReady) {
		if (this.playWhenReady != playWhenReady) {
			sync();
			this.playWhenReady = playWhenReady;
			changed();
		}
	}

	public boolean getPlayWhenReady() {
		return playWhenReady;
	}

	public int getPlaybackState() {
		return state;
	}

	/**
	 * An unknown duration is MediaSource.TIME_UNSET, -1 in these stubs; the library's C.TIME_UNSET
	 * is Long.MIN_VALUE + 1.
	 */
	public long getDuration() {
		return duration;
	}

	public long getCurrentPosition() {
		if (!isPlaying()) {
			return position;
		}
		long current = position + SystemClock.uptimeMillis() - positionTime;
		return duration < 0 ? current : Math.min(current, duration);
	}

	public void release() {
		handler.removeCallbacksAndMessages(null);
		sync();
		source = null;
		state = STATE_IDLE;
	}

	private boolean isPlaying() {
		return playWhenReady && state == STATE_READY;
	}

	private void setState(int state) {
		sync();
		this.state = state;
		changed();
	}

	// Takes the position at the current clock, before the play state changes.
	private void sync() {
		position = getCurrentPosition();
		positionTime = SystemClock.uptimeMillis();
	}

	private void changed() {
		handler.removeCallbacks(endAction);
		// The end is only a timer: with an unknown duration this stub never reaches STATE_ENDED,
		// while the library ends when the media runs out.
		if (isPlaying() && duration >= 0) {
			handler.postDelayed(endAction, duration - position);
		}
		for (EventListener listener : listeners) {
			listener.onPlayerStateChanged(playWhenReady, state);
		}
	}
}
