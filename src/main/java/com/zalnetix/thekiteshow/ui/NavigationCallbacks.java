/*
 * Navigation requests that fragments raise and their host activity carries out: home, about,
 * search, a collection, or a video on its own or inside a collection.
 */
package com.zalnetix.thekiteshow.ui;

import co.zalnetix.videoappshack.database.models.Collection;
import co.zalnetix.videoappshack.database.models.Video;

/**
 * Navigation events the fragments hand to their host activity.
 */
public interface NavigationCallbacks {
    void onHomeSelected();

    void onVideoSelected(Video video);

    void onVideoSelected(Video video, Collection collection);

    /**
     * Takes ids instead of models, for callers that hold only the ids.
     */
    void onVideoSelected(int videoId, int collectionId);

    void onAboutSelected();

    void onCollectionSelected(Collection collection);

    void onSearchSelected();
}
