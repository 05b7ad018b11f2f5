/*
 * Assigns the collection screen's RecyclerView by its id and clears the reference on unbind.
 */
package com.zalnetix.thekiteshow.ui.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.zalnetix.thekiteshow.R;

public class CollectionActivity$$ViewBinder<T extends CollectionActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Uses a required lookup, so a layout without collection_recycler_view fails here with the
    // field named.
    view = finder.findRequiredView(source, R.id.collection_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.collection_recycler_view, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
