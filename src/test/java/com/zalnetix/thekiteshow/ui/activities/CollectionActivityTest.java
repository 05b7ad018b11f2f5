/*
 * Taps Kite Tricks in the home list and opens the CollectionActivity it starts, then checks its
 * three item titles and its toolbar title. Tapping one item must start VideoActivity with both the
 * video id and collection id 12.
 */
package com.zalnetix.thekiteshow.ui.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.zalnetix.thekiteshow.R;

import java.util.Arrays;

import org.junit.Test;

public class CollectionActivityTest extends ScreenTestCase {

    @Test public void nestedCollectionListsItsItemsAndOpensVideoWithinIt() {
        MainActivity main = launch();
        tap(homeList(main), "Kite Tricks");
        CollectionActivity collection = open(CollectionActivity.class);
        RecyclerView list = view(collection, R.id.collection_recycler_view);

        // Items load from the network, so the test waits for exactly three rows before comparing.
        await("items", () -> titles(list).size() == 3);
        assertEquals(Arrays.asList("The Axel Spin", "Stacked Deltas", "Reading the Wind"), titles(list));
        assertEquals("Kite Tricks", ((Toolbar) view(collection, R.id.toolbar)).getTitle().toString());

        tap(list, "Stacked Deltas");
        Intent video = started(VideoActivity.class);
        assertEquals(4, video.getIntExtra("video_id", -1));
        assertEquals(12, video.getIntExtra("collection_id", -1));
    }
}
