/*
 * Checks search reached through the drawer's search button. Typing a query lists matching videos,
 * tapping one starts VideoActivity, an empty query clears the list, and with the server stopped
 * the failure surfaces as a ConnectException. A second test fills a long adapter directly and
 * checks that a row far down starts its animation after at most 200 ms.
 */
package com.zalnetix.thekiteshow.ui.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;

import co.zalnetix.videoappshack.database.models.Video;

import com.zalnetix.thekiteshow.R;
import com.zalnetix.thekiteshow.adapter.VideoAdapter;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;

import timber.log.Timber;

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
        // The row shows two texts in order: the release month and year, then the title.
        assertEquals(Arrays.asList("February 2016", "The Axel Spin"), texts(list.getChildAt(0)));

        tap(list, "The Axel Spin");
        assertEquals(3, started(VideoActivity.class).getIntExtra("video_id", -1));

        searchView.setQuery("", false);
        await("cleared", () -> list.getChildCount() == 0);

        // With the server stopped, the next search can't connect. The failure is caught either as
        // an uncaught exception on this thread or as a throwable logged through Timber.
        server.stop();
        AtomicReference<Throwable> failure = new AtomicReference<>();
        Thread.UncaughtExceptionHandler crash = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> failure.set(e));
        Timber.Tree tree = new Timber.Tree() {
            @Override protected void log(int priority, String tag, String message, Throwable t) { if (t != null) failure.set(t); }
        };
        Timber.plant(tree);
        searchView.setQuery("kite", false);
        await("failed search", () -> failure.get() != null);
        Timber.uproot(tree);
        // The previous handler is restored so that later tests crash normally again.
        Thread.currentThread().setUncaughtExceptionHandler(crash);
        assertTrue(failure.get() instanceof ConnectException);
    }

    @Test public void rowsFarDownStartFadingInSoon() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView list = view(search, R.id.search_recycler_view);
        List<Video> videos = new ArrayList<>();
        // Forty empty videos give enough rows to scroll well past the first screen.
        for (int i = 0; i < 40; i++) videos.add(new Video());
        list.setAdapter(new VideoAdapter(search, videos));
        await("first rows", () -> list.getChildCount() > 0);
        list.scrollToPosition(39);
        await("last row", () -> list.findViewHolderForAdapterPosition(39) != null);
        // Row 39 is far down the list, yet its view animation may wait no more than 200 ms to
        // start.
        assertTrue(list.findViewHolderForAdapterPosition(39).itemView.animate().getStartDelay() <= 200);
    }
}
