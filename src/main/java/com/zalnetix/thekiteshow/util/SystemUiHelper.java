package com.zalnetix.thekiteshow.util;

import android.app.Activity;
import android.view.View;

/**
 * Hides and shows the system bars of an activity. Levels: 0 dims them (low profile), 1 also hides
 * the status bar, 2 the navigation bar too, 3 is immersive; flag 2 makes immersive sticky.
 */
public class SystemUiHelper {
    private static final int FLAG_IMMERSIVE_STICKY = 2;

    private final View decorView;
    private final int hideFlags;
    private final OnVisibilityChangeListener listener;

    public SystemUiHelper(Activity activity, int level, int flags, OnVisibilityChangeListener listener) {
        this.decorView = activity.getWindow().getDecorView();
        this.listener = listener;

        int hide = View.SYSTEM_UI_FLAG_LOW_PROFILE;
        if (level >= 1) {
            hide |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (level >= 2) {
            hide |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        if (level >= 3) {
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
        decorView.setSystemUiVisibility(visible ? View.SYSTEM_UI_FLAG_VISIBLE : hideFlags);
        listener.onVisibilityChange(visible);
    }

    public interface OnVisibilityChangeListener {
        void onVisibilityChange(boolean visible);
    }
}
