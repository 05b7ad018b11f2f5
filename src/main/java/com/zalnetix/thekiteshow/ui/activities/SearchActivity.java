/*
 * Search screen whose results list refreshes as the user types. The search view is built in
 * onCreateOptionsMenu, and each text change or submit calls search, which cancels the previous
 * request and then either clears the results for an empty term or subscribes to
 * videoAppShack.search. Responses are copied into the results list the adapter was given in
 * onCreate, so the adapter and the activity share one list. Tapping a result opens VideoActivity,
 * and the toolbar's back button finishes with the search close animation.
 */
package com.zalnetix.thekiteshow.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.zalnetix.videoappshack.database.models.Video;

import com.zalnetix.thekiteshow.R;
import com.zalnetix.thekiteshow.adapter.VideoAdapter;
import com.zalnetix.thekiteshow.ui.HeaderGridLayoutManager;
import com.zalnetix.thekiteshow.ui.SpacingItemDecoration;
import com.zalnetix.thekiteshow.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

import timber.log.Timber;

public class SearchActivity extends AbstractActivity implements VideoAdapter.OnClickListener {
    private static final String TAG = "SearchActivity";

    @Bind(R.id.search_recycler_view)
    protected RecyclerView recyclerView;

    /**
     * Set in onCreateOptionsMenu and null before it.
     */
    protected SearchView searchView;

    /**
     * Holds only the latest search request; it is unsubscribed before each new search so an older
     * response cannot replace newer results.
     */
    private Subscription searchSubscription;
    /**
     * The adapter keeps this exact list, so setResults changes it in place rather than assigning a
     * new one.
     */
    private List<Video> results = new ArrayList<>();
    private VideoAdapter videoAdapter;

    public static void show(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        videoAdapter = new VideoAdapter(this, results);
        videoAdapter.setOnVideoClickedListener(this);

        recyclerView.addItemDecoration(
                new SpacingItemDecoration()
                        .top(getResources().getDimensionPixelSize(R.dimen.home_list_spacing))
        );
        recyclerView.setHasFixedSize(false);
        // With no item animator, notifyDataSetChanged redraws the list without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new HeaderGridLayoutManager(this, videoAdapter, 1));
        recyclerView.setAdapter(videoAdapter);
    }

    @Override protected void setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        toolbar.setBackgroundResource(R.drawable.background_toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_navigation_arrow_back);
        toolbar.setTitle(null);
    }

    @Override protected void onNavigationClicked() {
        super.onNavigationClicked();
        finish();
        // Called after finish so the close animation replaces the default one for this exit.
        setTransition();
    }

    private void search(String searchTerm) {
        Log.i(TAG, "[search] " + searchTerm);

        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
            searchSubscription = null;
        }

        // An empty or null term clears the list without a request, so deleting the last letter
        // empties the results.
        if (TextUtils.isEmpty(searchTerm)) {
            setResults(null);
        } else {
            // bindToLifecycle ties the request to the activity's lifecycle; a failed search is
            // only logged, leaving the earlier results on screen.
            searchSubscription = videoAppShack.search(searchTerm)
                    .compose(bindToLifecycle())
                    .subscribe(response -> {
                        // This local list shadows the field of the same name; setResults copies it
                        // into the field's list.
                        List<Video> results = response.getData();
                        Timber.i("search(): Got %s results", results.size());
                        Timber.i("search(): Results: %s", results);
                        setResults(results);
                    }, error -> Timber.e(error, "search(): Couldn't search for %s", searchTerm));
        }
    }

    /**
     * A null list just clears the results, and the notify is skipped while no adapter exists.
     */
    private void setResults(List<Video> result) {
        results.clear();
        if (result != null) {
            results.addAll(result);
        }

        if (videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
        }
    }

    public void setTransition() {
        overridePendingTransition(R.anim.activity_search_close_enter, R.anim.activity_search_close_exit);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);

        // Set up the search
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setQueryHint(getString(R.string.search_hint));
        // Allowing up to the device width lets the expanded field span the toolbar.
        searchView.setMaxWidth(DeviceUtil.getWidth(this));
        // Returning true means SearchView does not run its own close handling; the listener clears
        // the query itself instead.
        searchView.setOnCloseListener(() -> {
            searchView.setQuery(null, false);
            return true;
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Both typing and submitting search, so each keystroke starts a request and cancels
            // the one before it.
            @Override public boolean onQueryTextChange(String s) {
                search(s);
                return true;
            }

            @Override public boolean onQueryTextSubmit(String s) {
                search(s);
                return true;
            }
        });
        // Expands the field as soon as the menu is built instead of showing only the icon.
        searchView.setIconified(false);

        return super.onCreateOptionsMenu(menu);
    }

    @Override public void onVideoClick(Video video) {
        if (video != null) {
            VideoActivity.show(SearchActivity.this, video);
        }
    }
}
