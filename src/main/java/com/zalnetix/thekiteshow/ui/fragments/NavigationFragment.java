/*
 * Builds the navigation menu. Each resume reloads the navigation collections from Realm, and
 * createMenu turns them into NavigationItems whose click handlers call the base class's dispatch
 * methods. The adapter reports a tapped item through onClick(View, NavigationItem), which runs
 * that item's own handler. The search button goes through onClick(View) instead.
 */
package com.zalnetix.thekiteshow.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.zalnetix.videoappshack.database.models.Collection;

import com.zalnetix.thekiteshow.R;
import com.zalnetix.thekiteshow.adapter.NavigationAdapter;
import com.zalnetix.thekiteshow.models.NavigationItem;
import com.zalnetix.thekiteshow.util.Font;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class NavigationFragment extends AbstractFragment
        implements View.OnClickListener, NavigationAdapter.OnClickListener {

    public static final String TAG = "NavigationFragment";

    /**
     * Non-private because NavigationFragment$$ViewBinder assigns these fields.
     */
    @Bind(android.R.id.list)
    protected RecyclerView recyclerView;

    @Bind(R.id.nav_loading)
    protected ProgressBar loadingView;

    @Bind(R.id.nav_search)
    protected Button searchButton;

    private NavigationAdapter navigationAdapter;
    private List<NavigationItem> navigationItems = new ArrayList<>();

    public static NavigationFragment newInstance() {

        return new NavigationFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes, so onCreate and the adapter survive; only the
        // view is rebuilt and re-bound to the same adapter.
        setRetainInstance(true);

        navigationAdapter = new NavigationAdapter(getActivity(), navigationItems, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_navigation, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(navigationAdapter);

        searchButton.setOnClickListener(this);

        Font.oswald(searchButton);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so collections that changed while the menu was hidden appear
        // when it returns.
        fetchNavigation();
    }

    void fetchNavigation() {
        videoAppShack
                .navigation(realm())
                .subscribe(collections -> {
                    Timber.d("fetchNavigation(): %s", collections);
                    createMenu(collections);

                }, error -> {
                    Timber.e(error, "fetchNavigation(): Unable to fetch navigation collections");
                });
    }

    /**
     * The order is fixed: Home first, then one entry per collection in the order given, then
     * About. An empty list yields just Home and About.
     */
    void createMenu(List<Collection> collections) {

        final Context context = getActivity();

        List<NavigationItem> items = new ArrayList<>();
        items.add(new NavigationItem.Builder(context)
                .label("Home")
                .onClick((view, item) -> dispatchHomeSelected())
                .build());

        for (Collection collection : collections) {
            items.add(new NavigationItem.Builder(context)
                    .label(collection.getTitle())
                    .onClick((view, item) -> dispatchCollectionSelected(collection))
                    .build());
        }

        items.add(new NavigationItem.Builder(context)
                .label("About")
                .onClick((view, item) -> dispatchAboutSelected())
                .build());

        // A complete list is built on each call and passed to the adapter in one update.
        navigationAdapter.update(items);
    }

    @Override
    public void onClick(View v) {
        // Only the search button uses this listener; any other id falls through to default.
        switch (v.getId()) {
            case R.id.nav_search:
                dispatchSearchSelected();
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View view, NavigationItem item) {
        // A null item is ignored; otherwise the handler set in createMenu performs the navigation.
        if (item != null) {
            item.onClick(view);
        }
    }
}
