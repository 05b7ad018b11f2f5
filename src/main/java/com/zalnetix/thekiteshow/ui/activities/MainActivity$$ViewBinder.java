/*
 * Looks up the three views a MainActivity layout must contain by id, casts each to its field's
 * declared type and assigns it to the target, and nulls the same three fields on unbind. A view
 * missing from the layout makes findRequiredView throw, naming the field in the quoted
 * description.
 */
package com.zalnetix.thekiteshow.ui.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.zalnetix.thekiteshow.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_content_container, "field 'contentContainer'");
    target.contentContainer = finder.castView(view, R.id.main_content_container, "field 'contentContainer'");
    view = finder.findRequiredView(source, R.id.main_drawer_container, "field 'drawerContainer'");
    target.drawerContainer = finder.castView(view, R.id.main_drawer_container, "field 'drawerContainer'");
    view = finder.findRequiredView(source, R.id.main_drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.main_drawer_layout, "field 'drawerLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields after unbind drops the activity's references to the views.
    target.contentContainer = null;
    target.drawerContainer = null;
    target.drawerLayout = null;
  }
}
