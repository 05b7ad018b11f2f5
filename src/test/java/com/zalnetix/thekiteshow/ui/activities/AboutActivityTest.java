/*
 * Opens About from the drawer of a launched MainActivity and checks that the team list shows one
 * row per entry of the team_names string array, with the names in the same order.
 */
package com.zalnetix.thekiteshow.ui.activities;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnetix.thekiteshow.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class AboutActivityTest extends ScreenTestCase {

    @Test public void listsTeamFromResources() {
        MainActivity main = launch();
        tap(openDrawer(main), "About");
        AboutActivity about = open(AboutActivity.class);

        ViewGroup team = view(about, R.id.about_team_list);
        List<String> names = new ArrayList<>();
        // Children come in screen order, so the list of names compares in order.
        for (int i = 0; i < team.getChildCount(); i++) {
            names.add(((TextView) team.getChildAt(i).findViewById(R.id.team_member_name)).getText().toString());
        }
        assertEquals(Arrays.asList(about.getResources().getStringArray(R.array.team_names)), names);
    }
}
