/*
 * Binds the three child views of a navigation row to the matching fields of
 * NavigationAdapter.ViewHolder through ButterKnife, and clears those fields again on unbind.
 */
package com.zalnetix.thekiteshow.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zalnetix.thekiteshow.R;

public class NavigationAdapter$ViewHolder$$ViewBinder<T extends NavigationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time, naming the quoted field, when the row layout lacks the
    // id, so every row layout must contain the label, action icon and progress bar.
    view = finder.findRequiredView(source, R.id.nav_item_label, "field 'label'");
    target.label = finder.castView(view, R.id.nav_item_label, "field 'label'");
    view = finder.findRequiredView(source, R.id.nav_item_action_icon, "field 'actionIcon'");
    target.actionIcon = finder.castView(view, R.id.nav_item_action_icon, "field 'actionIcon'");
    view = finder.findRequiredView(source, R.id.nav_item_loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.nav_item_loading, "field 'loading'");
  }

  @Override public void unbind(T target) {
    // Each field bound above is set back to null here.
    target.label = null;
    target.actionIcon = null;
    target.loading = null;
  }
}
