/*
 * Overlays a bar of playback controls, held at the bottom edge, on the player's frame. A tap on
 * the frame flips the bar between shown and gone. setControllerEnabled turns that toggling on or
 * off and shows or hides the bar at the same moment. The player is handed straight on to the
 * controls, which do the actual playback work.
 */
package co.zalnetix.videoappshack.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * The player's surface with its controls; a tap shows or hides the controls while they are enabled.
 */
public class ExoPlayerView extends FrameLayout {

	private final PlaybackControlsView controller;
	private boolean controllerEnabled = true;

	public ExoPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		controller = new PlaybackControlsView(context);
		// Full width, wrapped height and bottom gravity keep the bar along the bottom of the frame
		// whatever the frame's height.
		addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		setOnClickListener(v -> {
			if (controllerEnabled) {
				// The next state is read from the bar's current visibility, so a bar that was
				// hidden any other way still toggles correctly.
				controller.setVisibility(areControlsVisible() ? GONE : VISIBLE);
			}
		});
	}

	public void setPlayer(SimpleExoPlayer player) {
		controller.setPlayer(player);
	}

	public PlaybackControlsView getController() {
		return controller;
	}

	/**
	 * Disabling hides the bar and stops taps from bringing it back. Enabling shows it at once.
	 */
	public void setControllerEnabled(boolean enabled) {
		controllerEnabled = enabled;
		controller.setVisibility(enabled ? VISIBLE : GONE);
	}

	public boolean areControlsVisible() {
		return controller.getVisibility() == VISIBLE;
	}
}
