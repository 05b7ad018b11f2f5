/*
 * Binds the three views HomeFragment marks with @Bind. bind finds each id in the source view,
 * casts it to the field's type and assigns it, and unbind nulls the same fields. findRequiredView
 * fails, naming the field, when an id is missing from the layout, so the target fields must stay
 * non-private.
 */
package com.zalnetix.thekiteshow.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.zalnetix.thekiteshow.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.home_refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.home_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.home_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.home_loading, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.home_loading, "field 'loadingView'");
  }

  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.recyclerView = null;
    target.loadingView = null;
  }
}
