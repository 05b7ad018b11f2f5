/*
 * Looks up the required search results RecyclerView by id, casts it and assigns it to the
 * activity's field, and nulls that field again on unbind; a missing view makes findRequiredView
 * throw.
 */
package com.zalnetix.thekiteshow.ui.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.zalnetix.thekiteshow.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.search_recycler_view, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
