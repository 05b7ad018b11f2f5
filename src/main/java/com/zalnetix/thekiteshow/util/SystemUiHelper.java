package com.zalnetix.thekiteshow.util;

import android.app.Activity;
import android.view.View;

/**
 * Hides and shows the system bars of an activity. Each level hides what the one below it does and
 * more: low profile dims them, then the status bar, the navigation bar and immersive mode.
 */
public class SystemUiHelper {
    /**
     * Levels are compared with >=, so their order matters. A level above 3 acts as immersive, and
     * one below 1 only sets low profile.
     */
    public static final int LEVEL_LOW_PROFILE = 0;
    public static final int LEVEL_HIDE_STATUS_BAR = 1;
    public static final int LEVEL_LEAN_BACK = 2;
    public static final int LEVEL_IMMERSIVE = 3;
    /** Makes the immersive level sticky. */
    public static final int FLAG_IMMERSIVE_STICKY = 2;

    private final View decorView;
    private final int hideFlags;
    private final OnVisibilityChangeListener listener;

    public SystemUiHelper(Activity activity, int level, int flags, OnVisibilityChangeListener listener) {
        this.decorView = activity.getWindow().getDecorView();
        this.listener = listener;

        // Low profile is set at every level.
        int hide = View.SYSTEM_UI_FLAG_LOW_PROFILE;
        if (level >= LEVEL_HIDE_STATUS_BAR) {
            hide |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (level >= LEVEL_LEAN_BACK) {
            hide |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        if (level >= LEVEL_IMMERSIVE) {
            // The sticky bit is read only at the immersive level. Other bits of flags are ignored.
            hide |= (flags & FLAG_IMMERSIVE_STICKY) != 0 ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : View.SYSTEM_UI_FLAG_IMMERSIVE;
        }
        this.hideFlags = hide;
    }

    public void show() {
        setVisible(true);
    }

    public void hide() {
        setVisible(false);
    }

    private void setVisible(boolean visible) {
        // Showing clears every hide flag at once, not just the ones this helper set.
        decorView.setSystemUiVisibility(visible ? View.SYSTEM_UI_FLAG_VISIBLE : hideFlags);
        // The listener runs on every call, even when nothing changed, and must not be null.
        listener.onVisibilityChange(visible);
    }

    public interface OnVisibilityChangeListener {
        void onVisibilityChange(boolean visible);
    }
}
