/*
 * Looks up the title, date and thumbnail views of a collection-item row by id and assigns them to
 * the holder's fields. unbind clears those fields again.
 */
package com.zalnetix.thekiteshow.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zalnetix.thekiteshow.R;

/**
 * Fills the holder's title, date and thumbnail from the partial_video row.
 */
public class CollectionItemAdapter$CollectionItemViewHolder$$ViewBinder<T extends CollectionItemAdapter.CollectionItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a row layout missing any of these ids fails here with
   * that field named. castView converts each view to its field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_name, "field 'title'");
    target.title = finder.castView(view, R.id.video_name, "field 'title'");
    view = finder.findRequiredView(source, R.id.video_date, "field 'releaseDate'");
    target.releaseDate = finder.castView(view, R.id.video_date, "field 'releaseDate'");
    view = finder.findRequiredView(source, R.id.video_thumbnail, "field 'thumbnail'");
    target.thumbnail = finder.castView(view, R.id.video_thumbnail, "field 'thumbnail'");
  }

  /**
   * Releases the holder's view references by setting them back to null.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.releaseDate = null;
    target.thumbnail = null;
  }
}
