/*
 * Looks up the four views a VideoActivity layout must contain (the pager, the collection header
 * container, its title and its index switcher), casts each to the field's type and assigns it to
 * the target. unbind nulls the same four fields, and a view missing from the layout makes
 * findRequiredView throw with the quoted field description.
 */
package com.zalnetix.thekiteshow.ui.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.zalnetix.thekiteshow.R;

public class VideoActivity$$ViewBinder<T extends VideoActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_fragment_pager, "field 'videoFragmentPager'");
    target.videoFragmentPager = finder.castView(view, R.id.video_fragment_pager, "field 'videoFragmentPager'");
    view = finder.findRequiredView(source, R.id.video_collection_info_container, "field 'collectionInfoContainer'");
    target.collectionInfoContainer = finder.castView(view, R.id.video_collection_info_container, "field 'collectionInfoContainer'");
    view = finder.findRequiredView(source, R.id.video_collection_title, "field 'collectionTitleView'");
    target.collectionTitleView = finder.castView(view, R.id.video_collection_title, "field 'collectionTitleView'");
    view = finder.findRequiredView(source, R.id.video_collection_index_switcher, "field 'collectionIndexSwitcher'");
    target.collectionIndexSwitcher = finder.castView(view, R.id.video_collection_index_switcher, "field 'collectionIndexSwitcher'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's hold on the views after unbind.
    target.videoFragmentPager = null;
    target.collectionInfoContainer = null;
    target.collectionTitleView = null;
    target.collectionIndexSwitcher = null;
  }
}
