/*
 * Binds the title, release date and thumbnail views of a video card to
 * VideoAdapter.VideoViewHolder through ButterKnife and clears them on unbind.
 */
package com.zalnetix.thekiteshow.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zalnetix.thekiteshow.R;

public class VideoAdapter$VideoViewHolder$$ViewBinder<T extends VideoAdapter.VideoViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_name, "field 'title'");
    target.title = finder.castView(view, R.id.video_name, "field 'title'");
    view = finder.findRequiredView(source, R.id.video_date, "field 'releaseDate'");
    target.releaseDate = finder.castView(view, R.id.video_date, "field 'releaseDate'");
    // The thumbnail field is a PicassoImageView, so castView needs the video_thumbnail view to be
    // of that type; a missing id fails here, naming the quoted field.
    view = finder.findRequiredView(source, R.id.video_thumbnail, "field 'thumbnail'");
    target.thumbnail = finder.castView(view, R.id.video_thumbnail, "field 'thumbnail'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.releaseDate = null;
    target.thumbnail = null;
  }
}
