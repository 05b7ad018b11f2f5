/*
 * Robolectric tests drive VideoActivity from the intent that VideoActivity.show starts: launch
 * takes that intent from the application shadow and builds the activity through setup, so show
 * must run before each launch. The helpers find the visible page whose playlist has loaded, wait
 * for it by title, and read its text views, the collection index label and the player's play
 * button. The tests cover paging through a collection, rotation, back navigation, paging at the
 * end of a video, pre-roll ad breaks against the test server, reopening a stored video, opening a
 * video at its page within a collection, and a missing ID.
 */
package com.zalnetix.thekiteshow.ui.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextSwitcher;
import android.widget.TextView;

import co.zalnetix.videoappshack.VideoAppShack;
import co.zalnetix.videoappshack.player.PlayerView;

import com.zalnetix.thekiteshow.AppTestCase;
import com.zalnetix.thekiteshow.R;

import io.realm.Realm;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class VideoActivityTest extends AppTestCase {
    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<VideoActivity> launch() {
        // getNextStartedActivity removes the intent it returns, so each launch uses up exactly one
        // show call's intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(VideoActivity.class, intent).setup();
    }

    /** The current page's view, once its playlist has loaded (the heading shows a duration). */
    private static View page(VideoActivity a) {
        List<Fragment> fragments = a.getSupportFragmentManager().getFragments();
        // The support library's getFragments can return null before any fragment is added, and the
        // list can hold null slots, hence both null checks; the user-visible hint singles out the
        // current pager page among the neighbours the pager keeps alive.
        for (Fragment f : fragments == null ? Collections.<Fragment>emptyList() : fragments)
            if (f != null && f.getUserVisibleHint() && f.getView() != null
                    && !text(f.getView(), R.id.heading_duration).isEmpty()) return f.getView();
        // Null means no page has loaded yet, and awaitPage keeps polling until one has.
        return null;
    }

    private static View awaitPage(VideoActivity a, String title) {
        // The title check makes sure the page found belongs to the awaited video, not to the page
        // that was current before a page change.
        await(title, () -> page(a) != null && text(page(a), R.id.heading_title).equals(title));
        return page(a);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Robolectric's ViewAnimator shadow keeps its own current child, so TextSwitcher.setText always fills getNextView(). */
    private static String label(VideoActivity a) {
        return ((TextView) ((TextSwitcher) a.findViewById(R.id.video_collection_index_switcher)).getNextView()).getText().toString();
    }

    private static PlayerView player(View page) {
        return (PlayerView) page.findViewById(R.id.video_player);
    }

    private static Button playButton(View page) {
        // This relies on the play button being the controller's second child; its text reads
        // "Play" while content is paused and "Pause" while it plays.
        return (Button) player(page).getController().getChildAt(1);
    }

    @Test public void collectionPagesHeadingLandscapeAndBack() {
        // With no video ID and collection 12, the activity opens at the collection's first page,
        // 1/3.
        VideoActivity.show(app, null, 12);
        ActivityController<VideoActivity> controller = launch();
        VideoActivity a = controller.get();
        View page = awaitPage(a, "The Axel Spin");
        ViewPager pager = (ViewPager) a.findViewById(R.id.video_fragment_pager);
        View info = a.findViewById(R.id.video_collection_info_container);
        assertEquals("Kite Tricks", text(info, R.id.video_collection_title));
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("1/3", label(a));
        assertEquals("0:24", text(page, R.id.heading_duration));
        assertTrue(text(page, R.id.video_details_description).startsWith("A flat spin for dual-line sport kites"));

        RuntimeEnvironment.setQualifiers("+land");
        // The assertions below read views found before the change, so they hold only if the
        // activity handles the rotation in place rather than being recreated.
        controller.configurationChange();
        assertEquals(View.GONE, info.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.video_details_scroll).getVisibility());
        assertNotEquals(0, a.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.video_details_scroll).getVisibility());
        // SYSTEM_UI_FLAG_VISIBLE is 0, so every system UI flag must be cleared in portrait, not
        // only the fullscreen flag.
        assertEquals(View.SYSTEM_UI_FLAG_VISIBLE, a.getWindow().getDecorView().getSystemUiVisibility());

        pager.setCurrentItem(1);
        awaitPage(a, "Stacked Deltas");
        assertEquals("2/3", label(a));
        // Back on a later page returns to page 0 and keeps the activity open; only back on the
        // first page finishes it.
        a.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("1/3", label(a));
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test public void endOfVideoPlaysNextPage() {
        VideoActivity.show(app, null, 13);
        VideoActivity a = launch().get();
        playButton(awaitPage(a, "Launching in Strong Wind")).performClick();
        // The stub player posts STATE_ENDED duration minus position ms after play starts, so
        // 12,500 ms of main-looper time is enough for any video up to 12.5 s to end.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(12_500));
        View next = awaitPage(a, "Mending a Torn Sail");
        assertEquals("2/3", label(a));
        await("next video playing", () -> playButton(next).getText().equals("Pause"));
    }

    /** Video 3 by id, ready to play: its first cue point is a pre-roll with its own ad tag URL. */
    private View axelSpin() {
        VideoActivity.show(app, 3);
        View page = awaitPage(launch().get(), "The Axel Spin");
        assertEquals("Play", playButton(page).getText().toString());
        return page;
    }

    @Test public void preRollPausesContentRunsBreakAndResumes() {
        View page = axelSpin();
        playButton(page).performClick();
        // The pre-roll pauses content at once, so the button stays "Play" and the controls are
        // hidden while the break runs.
        assertEquals("Play", playButton(page).getText().toString());
        assertFalse(player(page).areControlsVisible());
        await("content resumed", () -> player(page).areControlsVisible() && playButton(page).getText().equals("Pause"));
        // The cue point's own ad tag is requested exactly once and the default tag not at all.
        assertEquals(1, server.hits("/ads/preroll"));
        assertEquals(0, server.hits("/ads/default"));
    }

    @Test public void failingAdTagResumesContent() {
        View page = axelSpin();
        // The page has already loaded its playlist, so only the ad request reaches the stopped
        // server and fails, and content must resume from the ad error.
        server.stop();
        playButton(page).performClick();
        assertFalse(player(page).areControlsVisible());
        await("content resumed", () -> player(page).areControlsVisible() && playButton(page).getText().equals("Pause"));
    }

    @Test public void storedVideoOpensAgain() {
        axelSpin();
        // The second show and launch must find video 3 again and show the same 0:24 duration.
        assertEquals("0:24", text(axelSpin(), R.id.heading_duration));
    }

    @Test public void singleVideoEndsWithoutPaging() {
        VideoActivity.show(app, 5);
        VideoActivity a = launch().get();
        playButton(awaitPage(a, "Launching in Strong Wind")).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(12_500));
        // A lone video has no next page, so the pager stays at 0 and the activity stays open after
        // the video ends.
        assertEquals(0, ((ViewPager) a.findViewById(R.id.video_fragment_pager)).getCurrentItem());
        assertFalse(a.isFinishing());
    }

    @Test public void videoWithinCollectionOpensAtItsPageOnce() {
        VideoActivity.show(app, 2, 12);
        VideoActivity a = launch().get();
        awaitPage(a, "Reading the Wind");
        // Video 2 opens at its own page, the third of collection 12.
        assertEquals("3/3", label(a));
        ViewPager pager = (ViewPager) a.findViewById(R.id.video_fragment_pager);
        pager.setCurrentItem(0);
        AtomicInteger emissions = new AtomicInteger();
        try (Realm realm = VideoAppShack.get().realm()) {
            VideoAppShack.get().video(realm, 2).subscribe(video -> emissions.incrementAndGet());
            // Waiting for more than one emission lets a later write to video 2 land, so the check
            // below proves the jump to its page happens only once and not on every update.
            await("a later commit", () -> emissions.get() > 1);
        }
        assertEquals(0, pager.getCurrentItem());
    }

    @Test public void noIdToastsAndFinishes() {
        // The cast picks the show overload that takes a String ID.
        VideoActivity.show(app, (String) null);
        VideoActivity a = launch().get();
        assertEquals("Missing video ID", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}
