/*
 * Shows the About screen. It lists the team members built from three parallel string arrays, each
 * with the same placeholder image, in a LinearListView through TeamMemberAdapter. The toolbar's
 * navigation button shows a back arrow and closes the screen.
 */
package com.zalnetix.thekiteshow.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalnetix.thekiteshow.R;
import com.zalnetix.thekiteshow.adapter.TeamMemberAdapter;
import com.zalnetix.thekiteshow.models.TeamMember;
import com.zalnetix.thekiteshow.ui.views.LinearListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Introduces the show's team, read from the team_* string arrays.
 */
public class AboutActivity extends AbstractActivity {

    @Bind(R.id.about_team_list)
    LinearListView teamListView;

    /**
     * Starts from any Context and passes no extras, because the screen reads everything from
     * resources.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Must follow setContentView, because binding needs the inflated views.
        ButterKnife.bind(this);

        // The list is built anew on each create, from the current resources.
        teamListView.setAdapter(new TeamMemberAdapter(this, teamMembers()));
    }

    @Override protected void setUpToolbar(@NonNull Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        // Runs after the base class has taken over the navigation click, so only the icon changes
        // here.
        toolbar.setNavigationIcon(R.drawable.ic_action_navigation_arrow_back);
    }

    @Override protected void onNavigationClicked() {
        super.onNavigationClicked();
        // Closes the screen after the base class has logged the click.
        finish();
    }

    /**
     * The arrays are read side by side: entry i of each describes member i.
     */
    private List<TeamMember> teamMembers() {
        // Member count follows names.length. A labels or bios array shorter than names throws
        // ArrayIndexOutOfBoundsException, and extra entries in either are ignored.
        Resources resources = getResources();
        String[] names = resources.getStringArray(R.array.team_names);
        String[] labels = resources.getStringArray(R.array.team_labels);
        String[] bios = resources.getStringArray(R.array.team_bios);

        List<TeamMember> members = new ArrayList<>(names.length);
        for (int i = 0; i < names.length; i++) {
            // The image for every member is the same placeholder.
            members.add(new TeamMember(names[i], labels[i], bios[i], R.drawable.team_member_placeholder));
        }
        return members;
    }
}
