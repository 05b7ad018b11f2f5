package com.zalnetix.thekiteshow.ui.fragments;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.zalnetix.videoappshack.player.PlayerView;
import co.zalnetix.videoappshack.widget.VideoContainerLayout;

import com.zalnetix.thekiteshow.R;
import com.zalnetix.thekiteshow.ui.views.HeadingView;

/**
 * Fills the fragment's bound fields from the inflated view. findRequiredView fails at bind time if
 * an id is missing from the layout.
 */
public class VideoFragment$$ViewBinder<T extends VideoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field is looked up and then cast. A view of the wrong type fails here instead of later.
    view = (View) finder.findRequiredView(source, R.id.video_player_container, "field 'playerContainer'");
    target.playerContainer = (VideoContainerLayout) finder.castView(view, R.id.video_player_container, "field 'playerContainer'");
    view = (View) finder.findRequiredView(source, R.id.video_player, "field 'playerView'");
    target.playerView = (PlayerView) finder.castView(view, R.id.video_player, "field 'playerView'");
    view = (View) finder.findRequiredView(source, R.id.video_details_scroll, "field 'videoDetailsScroll'");
    target.videoDetailsScroll = (ScrollView) finder.castView(view, R.id.video_details_scroll, "field 'videoDetailsScroll'");
    view = (View) finder.findRequiredView(source, R.id.video_heading, "field 'headingView'");
    target.headingView = (HeadingView) finder.castView(view, R.id.video_heading, "field 'headingView'");
    view = (View) finder.findRequiredView(source, R.id.video_details_description, "field 'descriptionView'");
    target.descriptionView = (TextView) finder.castView(view, R.id.video_details_description, "field 'descriptionView'");
  }

  /**
   * Clears every bound field. This is why the fragment null-checks views that may be used after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.playerContainer = null;
    target.playerView = null;
    target.videoDetailsScroll = null;
    target.headingView = null;
    target.descriptionView = null;
  }
}
