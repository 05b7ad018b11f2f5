/*
 * Shows the home screen: a pull-to-refresh list whose headers are the latest-episode card and a
 * "recently added" heading, followed by the items of the recently-added collection. Each onStart
 * and each pull to refresh starts two separate Realm-backed fetches, each with its own in-progress
 * flag, and the refresh spinner runs while either flag is set. Results can land before or after
 * the view exists, so the episode is stored first and drawn once both the view and the episode are
 * present. Taps on the card or a row open VideoActivity or go to the host through the base
 * dispatch methods.
 */
package com.zalnetix.thekiteshow.ui.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.zalnetix.videoappshack.database.models.Collection;
import co.zalnetix.videoappshack.database.models.CollectionItem;

import com.zalnetix.thekiteshow.R;
import com.zalnetix.thekiteshow.adapter.CollectionItemAdapter;
import com.zalnetix.thekiteshow.ui.HeaderGridLayoutManager;
import com.zalnetix.thekiteshow.ui.SpacingItemDecoration;
import com.zalnetix.thekiteshow.ui.activities.VideoActivity;
import com.zalnetix.thekiteshow.ui.views.HeadingView;
import com.zalnetix.thekiteshow.ui.views.PicassoImageView;
import com.zalnetix.thekiteshow.util.Dimens;
import com.zalnetix.thekiteshow.util.Font;
import com.zalnetix.thekiteshow.util.Gradients;
import com.zalnetix.thekiteshow.util.Views;

import hugo.weaving.DebugLog;

import io.realm.Sort;

import timber.log.Timber;

public class HomeFragment extends AbstractFragment
        implements View.OnClickListener, CollectionItemAdapter.OnCollectionItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Package-visible rather than private because HomeFragment$$ViewBinder assigns these three
     * fields directly.
     */
    @Bind(R.id.home_refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @Bind(R.id.home_recycler_view)
    RecyclerView recyclerView;

    @Bind(R.id.home_loading)
    ProgressBar loadingView;

    /**
     * These header views are not part of fragment_home; they are built in onCreateView and
     * onViewCreated and handed to the adapter.
     */
    private ViewGroup latestVideoContainer;
    private PicassoImageView latestVideoThumbnailView;
    private TextView latestVideoTitleView;
    private TextView latestWatchNowView;
    private HeadingView recentlyAddedHeadingView;
    private CollectionItemAdapter recentlyAddedAdapter;
    private CollectionItem latestEpisode;
    private Collection recentlyAddedCollection;
    private HeaderGridLayoutManager layoutManager;
    /**
     * Each flag is true from the start of its fetch until its success or error callback runs, and
     * checkRefreshState ORs the two.
     */
    private boolean isFetchingLatestEpisode = false;
    private boolean isFetchingRecentlyAdded = false;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @DebugLog
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is built once per fragment instance, before any view exists, so each
        // onViewCreated replaces the headers of an earlier view with its own.
        recentlyAddedAdapter = new CollectionItemAdapter(getActivity());
        recentlyAddedAdapter.setOnCollectionItemClickedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent so it can stand alone as an adapter header. A new card is made
        // for each view, and onViewCreated swaps it into the long-lived adapter.
        latestVideoContainer = (ViewGroup) inflater.inflate(R.layout.partial_home_latest_video, null, false);
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        refreshLayout.setOnRefreshListener(this);
        // Moves the spinner's resting point down by the theme's actionBarSize, in pixels, added to
        // the default end offset.
        refreshLayout.setProgressViewEndTarget(false, Dimens.getStyledAttributeDimension(getActivity(), R.attr.actionBarSize) + refreshLayout.getProgressViewEndOffset());

        latestVideoContainer.setOnClickListener(this);

        latestVideoThumbnailView = ButterKnife.findById(latestVideoContainer, R.id.home_latest_video_thumbnail);
        latestVideoTitleView = ButterKnife.findById(latestVideoContainer, R.id.home_latest_video_title);
        latestWatchNowView = ButterKnife.findById(latestVideoContainer, R.id.home_latest_watch_now);

        recentlyAddedHeadingView = new HeadingView(view.getContext());
        recentlyAddedHeadingView.setTitle(R.string.home_recently_added);

        recentlyAddedAdapter.removeHeaderViews();
        // Headers appear in the order added: the latest-episode card first, then the heading, then
        // the collection rows.
        recentlyAddedAdapter.addHeaderView(latestVideoContainer);
        recentlyAddedAdapter.addHeaderView(recentlyAddedHeadingView);

        Views.setBackground(latestWatchNowView, Gradients.makeCubicGradientScrimDrawable(Color.BLACK, 9, Gravity.BOTTOM));

        recyclerView.addItemDecoration(new SpacingItemDecoration().top(getResources().getDimensionPixelSize(R.dimen.home_list_spacing)));
        recyclerView.setHasFixedSize(false);
        // With no item animator, rows redraw after a refresh without change animations.
        recyclerView.setItemAnimator(null);

        layoutManager = new HeaderGridLayoutManager(getActivity(), recentlyAddedAdapter, 1);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(recentlyAddedAdapter);

        Font.oswald(latestVideoContainer);

        // Show the latest episode if it was set before the view existed
        invalidateViews();
    }

    @Override
    public void onStart() {
        super.onStart();

        // bindToLifecycle ends these subscriptions at onStop, before the base onStop closes Realm,
        // so no result is handled against a closed Realm.
        fetchData();
    }

    @Override
    public void onRefresh() {
        // A refresh made while resumed is bound to end at onPause instead. Its subscriptions run
        // alongside any still pending from onStart.
        fetchData();
    }

    private void fetchData() {
        fetchLatestEpisode();
        fetchRecentlyAdded();
    }

    /**
     * Does nothing until the view exists and an episode is known; the loading bar is hidden once
     * an episode is shown, or once the episodes fetch fails or finds none.
     */
    private void invalidateViews() {
        if (isViewCreated() && latestEpisode != null) {
            latestVideoTitleView.setText(latestEpisode.getTitle());
            latestVideoThumbnailView.setImageUrl(latestEpisode.getThumbnailUrl(), R.drawable.content_placeholder);

            loadingView.setVisibility(View.GONE);
        }
    }

    private void fetchLatestEpisode() {
        // Setting the flag before subscribing starts the spinner. If episodes finish first, the
        // spinner keeps running while isFetchingRecentlyAdded is still true.
        setFetchingLatestEpisode(true);
        videoAppShack
                .collection(realm(),"episodes")
                .compose(bindToLifecycle())
                .subscribe(collection -> {
                    setFetchingLatestEpisode(false);

                    Timber.i("fetchLatestEpisode(): Collection = %s", collection);
                    // An empty collection keeps any earlier latestEpisode and only hides the
                    // loading bar.
                    if (collection.items().size() == 0) {
                        Timber.w("fetchLatestEpisode(): Episodes collection has no items");
                        loadingView.setVisibility(View.GONE);

                    } else {
                        // Sorting by sortOrder descending and then taking last picks the smallest
                        // sortOrder. For example, values 1, 2 and 3 sort as 3, 2, 1, and the item
                        // with 1 is chosen.
                        CollectionItem latestEpisode = collection
                                .items()
                                .sort("sortOrder", Sort.DESCENDING)
                                .last();
                        Timber.i("fetchLatestEpisode(): Latest episode: %s", latestEpisode);

                        setLatestEpisode(latestEpisode);
                    }

                }, error -> {
                    setFetchingLatestEpisode(false);
                    Timber.e(error, "fetchLatestEpisode(): Couldn't fetch Episodes collection");
                    // Hiding the loading bar on failure stops it spinning forever; an episode
                    // shown earlier stays on screen.
                    loadingView.setVisibility(View.GONE);
                });
    }

    public void fetchRecentlyAdded() {
        setFetchingRecentlyAdded(true);
        videoAppShack
                .collection(realm(), "recently-added")
                .compose(bindToLifecycle())
                .subscribe(collection -> {
                    setFetchingRecentlyAdded(false);
                    Timber.i("fetchRecentlyAdded(): Collection = %s", collection);
                    setRecentlyAddedCollection(collection);

                }, error -> {
                    // A failure here keeps the previous rows and leaves loadingView untouched;
                    // only the episodes fetch hides it.
                    setFetchingRecentlyAdded(false);
                    Timber.e(error, "fetchRecentlyAdded(): Unable to load recently added collection");
                });
    }

    private void setFetchingLatestEpisode(boolean value) {
        this.isFetchingLatestEpisode = value;
        checkRefreshState();
    }

    private void setFetchingRecentlyAdded(boolean value) {
        this.isFetchingRecentlyAdded = value;
        checkRefreshState();
    }

    private void checkRefreshState() {
        // refreshLayout is null until ButterKnife binds a view, so a fetch that settles earlier
        // only updates the flags.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(isFetchingLatestEpisode || isFetchingRecentlyAdded);
        }
    }

    public void setLatestEpisode(CollectionItem latestEpisode) {
        this.latestEpisode = latestEpisode;
        invalidateViews();
    }

    public void setRecentlyAddedCollection(Collection recentlyAdded) {
        this.recentlyAddedCollection = recentlyAdded;
        // This runs whether or not a view exists, since the adapter outlives views and is attached
        // to the RecyclerView in onViewCreated.
        recentlyAddedAdapter.update(recentlyAdded.items());
    }

    @Override
    public void onClick(View v) {
        // Only the latest-episode card uses this listener; before an episode is known, a tap does
        // nothing.
        if (v == latestVideoContainer && latestEpisode != null) {
            // A collection-type episode opens VideoActivity directly, a video goes to the host,
            // and items of neither type are ignored.
            if (latestEpisode.isCollection()) {
                final Collection collection = latestEpisode.getCollection();
                VideoActivity.show(getActivity(), collection);

            } else if (latestEpisode.isVideo()) {
                dispatchVideoSelected(latestEpisode.getVideo());
            }
        }
    }

    @Override
    public void onCollectionItemClick(CollectionItem collectionItem) {
        Timber.d("onCollectionItemClick() called with: collectionItem = [" + collectionItem + "]");

        // Unlike the header card, a collection row is handed to the host rather than opening
        // VideoActivity.
        if (collectionItem.isCollection()) {
            dispatchCollectionSelected(collectionItem.getCollection());

        } else if (collectionItem.isVideo()) {
            dispatchVideoSelected(collectionItem.getVideo());
        }
    }
}
