package com.zalnetix.thekiteshow.ui.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;

import com.zalnetix.thekiteshow.R;

import java.util.Arrays;

import org.junit.Test;

public class SearchActivityTest extends ScreenTestCase {

    @Test public void typingListsMatchesEmptyClearsTapOpensVideo() {
        MainActivity main = launch();
        openDrawer(main);
        view(main, R.id.nav_search).performClick();
        SearchActivity search = open(SearchActivity.class);
        shadowOf(getMainLooper()).idle();
        Toolbar toolbar = view(search, R.id.toolbar);
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        RecyclerView list = view(search, R.id.search_recycler_view);

        searchView.setQuery("axel", false);
        await("results", () -> list.getChildCount() > 0);
        assertEquals(1, list.getChildCount());
        assertEquals(Arrays.asList("February 2016", "The Axel Spin"), texts(list.getChildAt(0)));

        tap(list, "The Axel Spin");
        assertEquals(3, started(VideoActivity.class).getIntExtra("video_id", -1));

        searchView.setQuery("", false);
        await("cleared", () -> list.getChildCount() == 0);
    }
}
