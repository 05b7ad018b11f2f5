/*
 * Builds a row of Back, Play/Pause, position and duration views in code and keeps them in step
 * with a SimpleExoPlayer. It listens for the player's state changes, and update() re-reads the
 * player each time. While playback runs, update() also reposts itself once a second so the
 * position ticks. setPlayer must come before any tap on Play, since the button reads the player
 * without a null check. Back taps go to the listener registered with setOnBackPressedListener, if
 * there is one.
 */
package co.zalnetix.videoappshack.player;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.zalnetix.videoappshack.utils.Util;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Back, play/pause, position and duration of a player, built in code.
 */
public class PlaybackControlsView extends LinearLayout implements ExoPlayer.EventListener {

	private final Button playButton;
	private final TextView positionView;
	private final TextView durationView;
	/**
	 * A single Runnable instance, so removeCallbacks in update() can cancel exactly the update
	 * that postDelayed queued earlier.
	 */
	private final Runnable updateAction = this::update;
	private SimpleExoPlayer player;
	private BackPressedListener backPressedListener;

	public PlaybackControlsView(Context context) {
		super(context);
		setGravity(Gravity.CENTER_VERTICAL);
		Button backButton = new Button(context);
		backButton.setText("Back");
		backButton.setOnClickListener(v -> {
			if (backPressedListener != null) {
				backPressedListener.onControlsBackPressed(v);
			}
		});
		playButton = new Button(context);
		playButton.setText("Play");
		// Flips playWhenReady. The label follows through the state-change callback, not here.
		playButton.setOnClickListener(v -> player.setPlayWhenReady(!player.getPlayWhenReady()));
		positionView = new TextView(context);
		durationView = new TextView(context);
		addView(backButton);
		addView(playButton);
		addView(positionView);
		addView(durationView);
	}

	/**
	 * Registers this view as the player's listener and runs update() once, so the labels are right
	 * before the first event arrives.
	 */
	public void setPlayer(SimpleExoPlayer player) {
		this.player = player;
		player.addListener(this);
		update();
	}

	public void setOnBackPressedListener(BackPressedListener listener) {
		backPressedListener = listener;
	}

	@Override
	public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
		update();
	}

	// Reads the player itself, since a listener may change it while others are still being told.
	private void update() {
		// Drops any pending tick before anything else, so calls from events and from the timer
		// never stack and at most one update is ever queued.
		removeCallbacks(updateAction);
		int state = player.getPlaybackState();
		// Counts as playing only when playWhenReady is set and the player is buffering or ready.
		// For example, playWhenReady true in STATE_ENDED shows "Play" and stops the ticking.
		boolean playing = player.getPlayWhenReady() && (state == ExoPlayer.STATE_BUFFERING || state == ExoPlayer.STATE_READY);
		playButton.setText(playing ? "Pause" : "Play");
		positionView.setText(Util.durationString(player.getCurrentPosition()));
		// While the duration is unknown it is negative, and durationString turns that into empty
		// text.
		durationView.setText(Util.durationString(player.getDuration()));
		if (playing) {
			// Refreshes once a second while playing. Once playback stops, nothing reposts, so the
			// ticking ends by itself.
			postDelayed(updateAction, 1000);
		}
	}

	public interface BackPressedListener {
		void onControlsBackPressed(View view);
	}
}
