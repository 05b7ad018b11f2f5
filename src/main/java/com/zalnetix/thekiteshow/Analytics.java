package com.zalnetix.thekiteshow;

import co.zalnetix.videoappshack.database.models.Video;

import timber.log.Timber;

/**
 * No analytics service is set up, so views are only logged.
 */
public class Analytics {

    /**
     * Reads only the id and title. The video must not be null.
     */
    public static void logVideoView(Video video) {
        Timber.i("logVideoView(): Video %s, %s", video.getId(), video.getTitle());
    }
}
