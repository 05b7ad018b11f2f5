/*
 * Assigns the About screen's team list view by its id and clears the reference on unbind.
 */
package com.zalnetix.thekiteshow.ui.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.zalnetix.thekiteshow.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Uses a required lookup, so a layout without about_team_list fails here with the field named.
    view = finder.findRequiredView(source, R.id.about_team_list, "field 'teamListView'");
    target.teamListView = finder.castView(view, R.id.about_team_list, "field 'teamListView'");
  }

  @Override
  public void unbind(T target) {
    target.teamListView = null;
  }
}
