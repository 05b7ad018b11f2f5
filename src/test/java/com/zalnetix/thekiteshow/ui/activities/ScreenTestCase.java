/*
 * Helpers that reach screens the way a user does: launch MainActivity, open the drawer, find rows
 * by the text they show, tap them, then take the intent the app started and build that activity
 * from it. Lists fill from the network, so openDrawer and homeList wait for rows before returning.
 */
package com.zalnetix.thekiteshow.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnetix.thekiteshow.AppTestCase;
import com.zalnetix.thekiteshow.R;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Screens as a user reaches them: the launcher, the drawer, rows tapped, screens the app started. */
@Config(qualifiers = "h1600dp")
abstract class ScreenTestCase extends AppTestCase {

    /** Activity's generic findViewById (AppCompatActivity 25 narrows it to View). */
    static <T extends View> T view(Activity activity, int id) {
        // The return type is inferred from the caller, so call sites write no cast.
        return activity.findViewById(id);
    }

    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static RecyclerView openDrawer(MainActivity main) {
        DrawerLayout drawer = view(main, R.id.main_drawer_layout);
        // Opens without animation, so no settling is needed before reading the rows.
        drawer.openDrawer(view(main, R.id.main_drawer_container), false);
        RecyclerView list = view(main, android.R.id.list);
        // About is always listed, so more than two texts means the loaded collections have joined
        // the fixed rows.
        await("drawer rows", () -> texts(list).contains("About") && texts(list).size() > 2);
        return list;
    }

    static RecyclerView homeList(MainActivity main) {
        RecyclerView list = view(main, R.id.home_recycler_view);
        // Waits for four video_name rows, the number the recently added collection yields.
        await("recently added", () -> titles(list).size() == 4);
        return list;
    }

    /** Shown texts under a view, in screen order. */
    static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        // Hidden views and their whole subtrees are skipped, and empty TextViews add nothing.
        if (view.getVisibility() != View.VISIBLE) return found;
        if (view instanceof TextView && ((TextView) view).length() > 0) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    /** The titles of the video/collection rows shown. */
    static List<String> titles(RecyclerView list) {
        List<String> found = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.video_name);
            // Rows without a video_name view, such as headers, are skipped.
            if (title != null) found.add(title.getText().toString());
        }
        return found;
    }

    static void tap(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matches any shown text inside a row, and clicks the first row that contains the
            // text.
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        fail("no row " + text + " in " + texts(list));
    }

    static Intent started(Class<? extends Activity> screen) {
        // Consumes the next started intent, so each call checks one start, in order.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T open(Class<T> screen) {
        // Builds the activity from the started intent, so its extras reach it as in a real launch.
        return Robolectric.buildActivity(screen, started(screen)).setup().get();
    }
}
