/*
 * Configures the process-wide video SDK when the application starts, then initialises fonts and
 * device helpers. Activities read VideoAppShack.get() in their field initialisers, so this setup
 * has to finish before any activity is created.
 */
package com.zalnetix.thekiteshow;

import android.app.Application;

import co.zalnetix.videoappshack.VideoAppShack;

import com.zalnetix.thekiteshow.util.DeviceUtil;
import com.zalnetix.thekiteshow.util.Font;

/**
 * Builds the video SDK from the settings in res/values/settings.xml before any screen asks for it.
 */
public class KiteShowApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // The server URL, OAuth client and channels come from string resources. The SDK is built
        // and registered before the helpers are initialised.
        VideoAppShack.with(new VideoAppShack.Builder(this)
                .serverUrl(getString(R.string.server_url))
                .oauthClient(getString(R.string.oauth_client_id))
                .oauthSecret(getString(R.string.oauth_client_secret))
                .channels(getResources().getStringArray(R.array.channels))
                .build());

        Font.init(this);
        DeviceUtil.init(this);
    }
}
