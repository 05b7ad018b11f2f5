/*
 * Connects the fragment's view fields to the inflated layout. bind looks up each view by resource
 * id in source, casts it to the field's type and stores it on the target. unbind clears the same
 * fields. The quoted field names are only used to describe a view that is missing or has the wrong
 * type.
 */
package com.zalnetix.thekiteshow.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.zalnetix.thekiteshow.R;

public class VideoFragment$$ViewBinder<T extends VideoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout lacking any of these ids fails here instead of leaving a
   * null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_player_container, "field 'playerContainer'");
    target.playerContainer = finder.castView(view, R.id.video_player_container, "field 'playerContainer'");
    view = finder.findRequiredView(source, R.id.video_player, "field 'playerView'");
    target.playerView = finder.castView(view, R.id.video_player, "field 'playerView'");
    view = finder.findRequiredView(source, R.id.video_details_scroll, "field 'videoDetailsScroll'");
    target.videoDetailsScroll = finder.castView(view, R.id.video_details_scroll, "field 'videoDetailsScroll'");
    view = finder.findRequiredView(source, R.id.video_heading, "field 'headingView'");
    target.headingView = finder.castView(view, R.id.video_heading, "field 'headingView'");
    view = finder.findRequiredView(source, R.id.video_details_description, "field 'descriptionView'");
    target.descriptionView = finder.castView(view, R.id.video_details_description, "field 'descriptionView'");
  }

  /**
   * Clearing the fields stops the fragment from keeping the old view tree alive after its views go
   * away.
   */
  @Override public void unbind(T target) {
    target.playerContainer = null;
    target.playerView = null;
    target.videoDetailsScroll = null;
    target.headingView = null;
    target.descriptionView = null;
  }
}
