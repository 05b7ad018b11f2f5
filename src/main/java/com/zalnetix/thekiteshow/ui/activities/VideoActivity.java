/*
 * Shows one video, or pages through the videos of a collection. The static show methods put a
 * video id, a collection id or a slug into the intent; onCreate reads them, closes the screen if
 * neither a video nor a collection is identified, and starts asynchronous fetches whose results
 * land in setVideo and setCollection. Both of those store their data and call invalidateViews,
 * which refreshes the collection header, the position counter and the pager, and jumps once to the
 * passed video when it appears in the collection. The inner pager adapter reads the same video,
 * collectionVideos and isPartOfCollection fields to decide its pages, and caches one VideoFragment
 * per video id so onVideoFinish can start the next one playing.
 */
package com.zalnetix.thekiteshow.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.zalnetix.videoappshack.database.models.Collection;
import co.zalnetix.videoappshack.database.models.CollectionItem;
import co.zalnetix.videoappshack.database.models.Video;

import com.zalnetix.thekiteshow.R;
import com.zalnetix.thekiteshow.ui.fragments.VideoFragment;
import com.zalnetix.thekiteshow.util.Font;

import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class VideoActivity extends AbstractActivity
        implements ViewPager.OnPageChangeListener, VideoFragment.Callbacks {
    public static final String EXTRA_VIDEO_ID = "video_id";
    public static final String EXTRA_COLLECTION_ID = "collection_id";
    public static final String EXTRA_VIDEO_SLUG = "video_slug";

    private VideoFragmentPagerAdapter videoFragmentAdapter;
    /**
     * -1 marks an id that was not passed; onCreate treats any id of zero or less as absent.
     */
    private int collectionId = -1;
    private int videoId = -1;
    private Video video;
    private Collection collection;
    /**
     * The pager's pages in collection mode, in ascending sortOrder, rebuilt on every
     * setCollection.
     */
    private List<Video> collectionVideos = new ArrayList<>(1);

    /**
     * Fixed in onCreate from collectionId > 0; it decides whether the pager shows collectionVideos
     * or the single video, and whether back steps through pages.
     */
    private boolean isPartOfCollection = false;

    @Bind(R.id.video_fragment_pager)
    ViewPager videoFragmentPager;
    @Bind(R.id.video_collection_info_container)
    ViewGroup collectionInfoContainer;
    @Bind(R.id.video_collection_title)
    TextView collectionTitleView;
    @Bind(R.id.video_collection_index_switcher)
    TextSwitcher collectionIndexSwitcher;

    /**
     * If we are passed an explicit video ID, we shouldn't listen to changes to the
     * current collection video.
     */
    private boolean wasPassedVideoIdentifier = false;
    /**
     * Makes the jump to the passed video happen only once, so later refreshes don't pull the pager
     * back to it.
     */
    private boolean showedPassedVideo = false;
    private String videoSlug;

    /**
     * The video must be non-null; only its id is sent.
     */
    public static void show(Context context, Video video) {
        show(context, video.getId());
    }

    /**
     * A null video or collection becomes a null extra, which getIntExtra in onCreate reads back as
     * -1.
     */
    public static void show(Context context, Video video, Collection collection) {
        show(
                context,
                video != null ? video.getId() : null,
                collection != null ? collection.getId() : null
        );
    }

    /**
     * Without a video id, setCollection later shows the collection's first video.
     */
    public static void show(Context context, Collection collection) {
        show(context, null, collection.getId());
    }

    public static void show(@NonNull Context context,
                            @Nullable Integer videoId,
                            @Nullable Integer collectionId) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(EXTRA_VIDEO_ID, videoId);
        intent.putExtra(EXTRA_COLLECTION_ID, collectionId);
        context.startActivity(intent);
    }

    /**
     * A numeric string opens by id, e.g. "42" becomes id 42, while any string Integer.valueOf
     * rejects is sent as a slug instead; a negative number such as "-3" still takes the id route,
     * and onCreate then finds no usable id.
     */
    public static void show(Context context, String videoIdOrSlug) {
        try {
            show(context, Integer.valueOf(videoIdOrSlug));
        } catch (Exception error) {
            Intent intent = new Intent(
                    context,
                    VideoActivity.class
            );
            intent.putExtra(EXTRA_VIDEO_SLUG, videoIdOrSlug);
            context.startActivity(intent);
        }
    }

    public static void show(Context context, int videoId) {
        Intent intent = new Intent(
                context,
                VideoActivity.class
        );
        intent.putExtra(EXTRA_VIDEO_ID, videoId);
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        ButterKnife.bind(this);

        collectionId = getIntent().getIntExtra(EXTRA_COLLECTION_ID, -1);
        videoId = getIntent().getIntExtra(EXTRA_VIDEO_ID, -1);
        videoSlug = getIntent().getStringExtra(EXTRA_VIDEO_SLUG);
        isPartOfCollection = collectionId > 0;
        wasPassedVideoIdentifier = videoId > 0 || !TextUtils.isEmpty(videoSlug);

        if (!isPartOfCollection && !wasPassedVideoIdentifier) {
            // Invalid state - we can't display a video or collection without an ID
            finish();
            toast("Missing video ID");
            return;
        }

        // A numeric id takes precedence over a slug, and the collection is fetched in addition,
        // not instead.
        if (videoId > 0) {
            fetchVideo(videoId);
        } else if (!TextUtils.isEmpty(videoSlug)) {
            fetchVideo(videoSlug);
        }
        if (isPartOfCollection) {
            fetchCollection(collectionId);
        }

        // The switcher's TextViews come from this factory, end-aligned and styled through
        // Font.sourceSansProRegular.
        collectionIndexSwitcher.setFactory(() -> {
            TextView textView = new TextView(VideoActivity.this);
            textView.setGravity(Gravity.END);
            Font.sourceSansProRegular(textView);
            return textView;
        });
        videoFragmentAdapter = new VideoFragmentPagerAdapter(getSupportFragmentManager());
        videoFragmentPager.setAdapter(videoFragmentAdapter);
        // Registering for page changes lets onPageSelected keep the counter current.
        videoFragmentPager.addOnPageChangeListener(this);

        // Update the fonts
        Font.oswald(collectionTitleView);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Hide extra info when we go into landscape mode.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Timber.i("onConfigurationChanged(): Landscape");
            collectionInfoContainer.setVisibility(View.GONE);
            return;
        }
        // Portrait shows the header again; other orientations leave its visibility unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Timber.i("onConfigurationChanged(): Portrait");
            collectionInfoContainer.setVisibility(View.VISIBLE);
            return;
        }
    }

    /**
     * Each fetch subscribes with only a success handler and is tied to the activity's lifecycle
     * through bindToLifecycle; every emission goes to setVideo.
     */
    private void fetchVideo(String slug) {
        videoAppShack.video(realm(), slug)
                .compose(bindToLifecycle())
                .subscribe(this::setVideo);
    }

    private void fetchVideo(int id) {
        videoAppShack.video(realm(), id)
                .compose(bindToLifecycle())
                .subscribe(this::setVideo);
    }

    private void fetchCollection(int id) {
        videoAppShack.collection(realm(), id)
                .compose(bindToLifecycle())
                .subscribe(this::setCollection);
    }

    /**
     * Keeps the first collection received; later emissions with a non-null collection re-read the
     * items of the stored one.
     */
    private void setCollection(Collection collection) {
        if (this.collection == null) {
            this.collection = collection;
        }

        if (collection != null) {
            // Only items whose type is "video" are kept, ordered by ascending sortOrder;
            // sortOrders 3 (video), 1 (video) and 2 (another type) give the order 1, 3.
            RealmResults<CollectionItem> items = this.collection.items()
                    .where()
                    .equalTo("type", "video")
                    .findAllSorted("sortOrder", Sort.ASCENDING);

            if (items.size() > 0) {
                // Use the first element if we're not explicitly passed a video Id
                if (!wasPassedVideoIdentifier) {
                    CollectionItem item = items.first();
                    setVideo(item.getVideo());
                }
            }

            // Update the videos
            collectionVideos.clear();
            // The list is rebuilt from scratch each time, skipping items without a video, so a
            // pager position may differ from that item's place in items.
            for (CollectionItem item : items) {
                if (item.getVideo() != null) {
                    collectionVideos.add(item.getVideo());
                }
            }

            Timber.i("setCollection(): Items = %s", items);
        }

        invalidateViews();
    }

    /**
     * Like setCollection, only the first value received is kept, and a null leaves the field open
     * for a later one.
     */
    private void setVideo(Video video) {
        if (this.video == null) {
            this.video = video;
        }

        invalidateViews();
    }

    private void invalidateViews() {
        collectionInfoContainer.setVisibility(isPartOfCollection ? View.VISIBLE : View.GONE);

        if (collection != null) {
            collectionTitleView.setText(collection.getTitle());
        }

        // getCount reads collectionVideos directly, so the counter is right even before
        // notifyDataSetChanged; on page 0 of five videos it shows 1/5.
        onPageSelected(videoFragmentPager.getCurrentItem());
        videoFragmentAdapter.notifyDataSetChanged();

        // Once both are known, show the passed video's page a single time.
        int passedVideoPosition = collectionVideos.indexOf(video);
        // indexOf gives -1 until the video is known and found in the list, so the jump waits for
        // both fetches; a passed video third in the collection moves the pager to position 2
        // without animation.
        if (wasPassedVideoIdentifier && !showedPassedVideo && passedVideoPosition >= 0) {
            showedPassedVideo = true;
            videoFragmentPager.setCurrentItem(passedVideoPosition, false);
        }
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override public void onPageSelected(int position) {
        if (collectionIndexSwitcher != null) {
            collectionIndexSwitcher.setText(String.format("%s/%s", position + 1, videoFragmentAdapter.getCount()));
        }
    }

    @Override public void onPageScrollStateChanged(int state) {
    }

    @Override public void onVideoFinish(Video video) {
        // go to the next item, if we can
        int videoPosition = collectionVideos.indexOf(video);
        // Clamped to the list's last video: at position 4 of 5, or for a single video (an empty
        // list, -1), the target stays where it is and nothing happens.
        int newVideoPosition = Math.min(videoPosition + 1, collectionVideos.size() - 1);
        if (videoPosition == newVideoPosition) {
            return;
        }
        // Moves the pager first, then starts the next video's cached fragment, looked up by video
        // id as getItem stored it.
        videoFragmentPager.setCurrentItem(newVideoPosition);

        Video nextVideo = collectionVideos.get(newVideoPosition);
        VideoFragment nextVideoFragment = videoFragmentAdapter.fragments.get(nextVideo.getId());
        nextVideoFragment.setPlayWhenReady(true);
    }

    @Override public void onBackPressed() {
        // If we can, emulate the back page presses.
        int currentVideoIndex = videoFragmentPager.getCurrentItem();
        // Inside a collection, back from page 3 goes to page 2, and only the first page or a
        // single video falls through to the normal back behaviour.
        if (isPartOfCollection && currentVideoIndex != 0) {
            videoFragmentPager.setCurrentItem(Math.max(currentVideoIndex - 1, 0));
        } else {
            super.onBackPressed();
        }
    }

    @Override public void onControlsBackPressed() {
        // Skips the page stepping of onBackPressed and goes straight to the default back
        // behaviour.
        super.onBackPressed();
    }

    private class VideoFragmentPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Fragments created by getItem, keyed by video id, so the same video reuses its fragment
         * and onVideoFinish can reach it.
         */
        private Map<Integer, VideoFragment> fragments = new HashMap<>();

        VideoFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override public Fragment getItem(int position) {
            // In collection mode the position indexes collectionVideos; otherwise every position
            // maps to the single video.
            Video videoAtPosition = isPartOfCollection
                    ? collectionVideos.get(position)
                    : video;
            if (videoAtPosition == null) {
                return null;
            } else if (fragments.containsKey(videoAtPosition.getId())) {
                // Use a cached result, if one's available
                return fragments.get(videoAtPosition.getId());
            } 

            // Go ahead and create a new fragment for this position
            VideoFragment fragment = VideoFragment.newInstance(
                    videoAtPosition,
                    collection,
                    VideoActivity.this
            );
            fragments.put(videoAtPosition.getId(), fragment);
            return fragment;
        }

        @Override public int getCount() {
            // A collection of five videos gives 5; outside a collection it is 1 once the video has
            // loaded, else 0.
            return isPartOfCollection ? collectionVideos.size() : video != null ? 1 : 0;
        }
    }
}
