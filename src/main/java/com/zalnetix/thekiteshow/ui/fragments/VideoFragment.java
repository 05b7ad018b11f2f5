/*
 * Shows one video in a player with a heading (title and duration) and a description below. A
 * video, collection and callback listener are set through newInstance. They are pushed into the
 * views only once the layout exists, so invalidateViews runs both from the setters and from
 * onViewCreated. Rotating the device switches between a portrait layout, which keeps the aspect
 * ratio and shows the details, and a full-screen landscape layout. The player reports its
 * duration, back presses and the end of playback, and the end and back events are forwarded to
 * Callbacks.
 */
package com.zalnetix.thekiteshow.ui.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.zalnetix.videoappshack.database.models.Collection;
import co.zalnetix.videoappshack.database.models.Video;
import co.zalnetix.videoappshack.player.PlaybackControlsView;
import co.zalnetix.videoappshack.player.PlayerView;
import co.zalnetix.videoappshack.utils.Util;
import co.zalnetix.videoappshack.widget.VideoContainerLayout;

import com.zalnetix.thekiteshow.Analytics;
import com.zalnetix.thekiteshow.R;
import com.zalnetix.thekiteshow.ui.views.HeadingView;
import com.zalnetix.thekiteshow.util.Font;
import com.zalnetix.thekiteshow.util.SystemUiHelper;

import timber.log.Timber;

public class VideoFragment extends AbstractFragment implements PlayerView.DurationListener, PlaybackControlsView.BackPressedListener, SystemUiHelper.OnVisibilityChangeListener, PlayerView.EndedListener {
    @Bind(R.id.video_player_container)
    VideoContainerLayout playerContainer;
    @Bind(R.id.video_player)
    PlayerView playerView;
    @Bind(R.id.video_details_scroll)
    ScrollView videoDetailsScroll;
    @Bind(R.id.video_heading)
    HeadingView headingView;
    @Bind(R.id.video_details_description)
    TextView descriptionView;
    private SystemUiHelper systemUiHelper;
    private PlaybackControlsView playerController;
    private Video video;
    private Collection collection;
    private Callbacks callbacks;

    /**
     * The setters run before any view exists, so their invalidateViews calls change nothing until
     * onViewCreated repeats the call.
     */
    public static VideoFragment newInstance(Video v, Collection c, Callbacks cb) {
        VideoFragment fragment = new VideoFragment();
        fragment.setVideo(v);
        fragment.setCollection(c);
        fragment.setCallbacks(cb);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first because every later line here reads the bound fields.
        ButterKnife.bind(this, view);
        Font.sourceSansProRegular(descriptionView);
        playerView.setDurationListener(this);
        playerView.setEndedListener(this);
        // The controller may be absent, so the back-press listener is attached only when one is
        // returned.
        playerController = playerView.getController();
        if (playerController != null) {
            playerController.setOnBackPressedListener(this);
        }
        // Applies a video that was set before the view existed, which is the normal path from
        // newInstance.
        invalidateViews();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape and portrait are handled; any other orientation value leaves the layout
        // unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Timber.i("onConfigurationChanged(): Landscape");
            this.onLandscape();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Timber.i("onConfigurationChanged(): Portrait");
            this.onPortrait();
        }
    }

    /**
     * Before binding, or after unbind clears the field, playerView is null and the call does
     * nothing.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        Timber.d("setPlayWhenReady() called with: playWhenReady = [" + playWhenReady + "]");
        if (playerView != null) {
            playerView.setPlayWhenReady(playWhenReady);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Losing visibility pauses playback; gaining visibility does not restart it.
        if (!isVisibleToUser) {
            setPlayWhenReady(false);
        }
        // The view is logged each time the fragment becomes visible while a video is set.
        if (isVisibleToUser && video != null) {
            Analytics.logVideoView(video);
        }
    }

    /**
     * Lets the player fill the screen by dropping the aspect ratio and hiding the details, with an
     * immersive system UI level.
     */
    private void onLandscape() {
        this.createSystemUiHelper(false);
        if (playerContainer != null) {
            playerContainer.setEnforceAspectRatio(false);
            playerContainer.requestLayout();
        }
        if (videoDetailsScroll != null) {
            videoDetailsScroll.setVisibility(View.GONE);
        }

        // With the player controls showing, the system bars are hidden; otherwise they are shown.
        // systemUiHelper is always set by the line above, so it is never null here.
        if (playerView != null && playerView.areControlsVisible()) {
            systemUiHelper.hide();
        } else {
            systemUiHelper.show();
        }
    }

    /**
     * Restores the aspect-ratio layout and the details. It always shows the system UI, at the
     * low-profile level.
     */
    private void onPortrait() {
        this.createSystemUiHelper(true);
        if (playerContainer != null) {
            playerContainer.setEnforceAspectRatio(true);
            playerContainer.requestLayout();
        }
        if (videoDetailsScroll != null) {
            videoDetailsScroll.setVisibility(View.VISIBLE);
        }

        systemUiHelper.show();
    }

    private void setVideo(Video v) {
        video = v;
        invalidateViews();
    }

    public void setCollection(Collection collection) {
        this.collection = collection;
        invalidateViews();
    }

    public void setCallbacks(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Needs both a video and a created view; playVideo starts the player each time this passes,
     * including a second time when a collection is set later.
     */
    private void invalidateViews() {
        if (video != null && isViewCreated()) {
            playerView.playVideo(video);
            headingView.setTitle(video.getTitle());
            descriptionView.setText(video.getDescription());
        }
    }

    /**
     * Builds a new helper on every orientation change, replacing the old one. The sticky flag is
     * used at either level, and this fragment receives its visibility changes.
     */
    private void createSystemUiHelper(boolean isPortrait) {
        systemUiHelper = new SystemUiHelper(getActivity(),
                isPortrait ? SystemUiHelper.LEVEL_LOW_PROFILE : SystemUiHelper.LEVEL_IMMERSIVE,
                SystemUiHelper.FLAG_IMMERSIVE_STICKY, this);
    }

    @Override
    public void onDurationChanged(long durationMillis) {
        Timber.d("onDurationChanged() called with: " + "durationMillis = [" + durationMillis + "]");
        // Turns the millisecond duration from the player into the text shown in the heading.
        headingView.setDuration(Util.durationString(durationMillis));
    }

    @Override
    public void onControlsBackPressed(View view) {
        if (callbacks != null) {
            callbacks.onControlsBackPressed();
        }
    }

    @Override
    public void onVisibilityChange(boolean visible) {
    }

    @Override
    public void onEnded() {
        // Passes the video that just ended, so the listener can decide what plays next.
        if (callbacks != null) {
            callbacks.onVideoFinish(video);
        }
    }

    public interface Callbacks {
        void onVideoFinish(Video video);
        void onControlsBackPressed();
    }
}
