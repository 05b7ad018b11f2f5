/*
 * Binds the three views NavigationFragment marks with @Bind, including the framework's
 * android.R.id.list. bind looks each one up in the source view, casts it and assigns the field,
 * and unbind nulls them. A missing id makes findRequiredView fail, naming the field.
 */
package com.zalnetix.thekiteshow.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.zalnetix.thekiteshow.R;

public class NavigationFragment$$ViewBinder<T extends NavigationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, android.R.id.list, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.nav_loading, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.nav_loading, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.nav_search, "field 'searchButton'");
    target.searchButton = finder.castView(view, R.id.nav_search, "field 'searchButton'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.loadingView = null;
    target.searchButton = null;
  }
}
