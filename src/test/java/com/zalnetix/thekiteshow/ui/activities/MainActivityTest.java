/*
 * Drives MainActivity from launch: the toolbar and drawer, the drawer's navigation rows and what
 * each one starts, the home list's latest episode and recently added rows, pull-to-refresh, and
 * the share menu. Each tap is checked by taking the next started intent from the application
 * shadow. Every start must therefore be consumed in order, or a later check sees the wrong intent.
 */
package com.zalnetix.thekiteshow.ui.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.TextView;

import co.zalnetix.videoappshack.VideoAppShack;

import com.zalnetix.thekiteshow.R;
import com.zalnetix.thekiteshow.adapter.HeaderAdapter;
import com.zalnetix.thekiteshow.ui.fragments.HomeFragment;
import com.zalnetix.thekiteshow.ui.fragments.NavigationFragment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;

public class MainActivityTest extends ScreenTestCase {

    @Test public void startShowsToolbarDrawerAndHome() {
        MainActivity main = launch();

        assertNotNull(VideoAppShack.get());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_home_container) instanceof HomeFragment);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_drawer_container) instanceof NavigationFragment);
        Toolbar toolbar = view(main, R.id.toolbar);
        assertNotNull(main.getSupportActionBar());
        DrawerLayout drawer = view(main, R.id.main_drawer_layout);
        // The toolbar's navigation button is an ImageButton child. Clicking each ImageButton found
        // toggles the drawer without needing its id.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
    }

    /** Runs the drawer's slide to its end (Robolectric doesn't draw, so nothing else scrolls it). */
    private static void settle(DrawerLayout drawer) {
        // Three rounds, each advancing the clock one second and then calling computeScroll, give
        // the drawer's scroller time to reach its end.
        for (int i = 0; i < 3; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            drawer.computeScroll();
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test public void drawerListsCollectionsAndOpensWhatEachRowNames() {
        MainActivity main = launch();
        RecyclerView drawer = openDrawer(main);
        // Rows in order: Home, one row per navigation collection, then About.
        assertEquals(Arrays.asList("Home", "Kite Tricks", "Big Air", "About"), texts(drawer));

        tap(drawer, "Kite Tricks");
        assertEquals(12, started(CollectionActivity.class).getIntExtra("collection_id", -1));
        tap(drawer, "Big Air");
        assertEquals(13, started(CollectionActivity.class).getIntExtra("collection_id", -1));
        tap(drawer, "About");
        // Only the target class is checked, but started also consumes this intent so that the next
        // call sees the search intent.
        started(AboutActivity.class);
        view(main, R.id.nav_search).performClick();
        started(SearchActivity.class);

        DrawerLayout layout = view(main, R.id.main_drawer_layout);
        // Starting other screens left the drawer open. Tapping Home closes it and starts nothing,
        // so the started queue is empty afterwards.
        assertTrue(layout.isDrawerOpen(Gravity.START));
        tap(drawer, "Home");
        settle(layout);
        assertFalse(layout.isDrawerOpen(Gravity.START));
        assertNull(shadowOf(main.getApplication()).getNextStartedActivity());
    }

    @Test public void homeShowsLatestAndRecentlyAddedOpensThemAndRefreshes() throws Exception {
        MainActivity main = launch();
        RecyclerView list = homeList(main);
        TextView latest = view(main, R.id.home_latest_video_title);
        await("latest episode", () -> latest.length() > 0);
        assertEquals("Launching in Strong Wind", latest.getText().toString());
        // Child 1 is a header showing only Recently added. Clicking child 0 below opens the latest
        // episode, video 5.
        assertEquals(Arrays.asList("Recently added"), texts(list.getChildAt(1)));
        assertEquals(Arrays.asList("Mending a Torn Sail", "Kite Tricks", "Stacked Deltas", "Launching in Strong Wind"), titles(list));

        list.getChildAt(0).performClick();
        assertEquals(5, started(VideoActivity.class).getIntExtra("video_id", -1));
        tap(list, "Stacked Deltas");
        assertEquals(4, started(VideoActivity.class).getIntExtra("video_id", -1));
        tap(list, "Kite Tricks");
        assertEquals(12, started(CollectionActivity.class).getIntExtra("collection_id", -1));

        // Hit counts are taken before refreshing, so the wait can require that both endpoints were
        // requested again.
        int episodes = server.hits("/api/1/collections/episodes");
        int recent = server.hits("/api/1/collections/recently-added");
        SwipeRefreshLayout refresh = view(main, R.id.home_refresh_layout);
        // SwipeRefreshLayout keeps its listener in the private field mListener. Reading it by
        // reflection lets the test call onRefresh directly, as a swipe would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        await("both reloaded", () -> server.hits("/api/1/collections/episodes") > episodes
                && server.hits("/api/1/collections/recently-added") > recent);

        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_home_container);
        // Detaching and reattaching rebuilds the fragment's view. The adapter must still report
        // exactly 2 header views afterwards.
        main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        assertEquals(2, ((HeaderAdapter<?>) homeList(main).getAdapter()).getHeaderViewCount());
    }

    @Test public void shareOpensChooserWithDefaultText() {
        MainActivity main = launch();
        // Runs posted main-looper work before the toolbar menu is used.
        shadowOf(getMainLooper()).idle();
        Toolbar toolbar = view(main, R.id.toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_share, 0));

        // Share starts a chooser that wraps the send intent in EXTRA_INTENT, and that intent's
        // text must be the default share string.
        Intent chooser = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.share_default), target.getStringExtra(Intent.EXTRA_TEXT));
    }
}
