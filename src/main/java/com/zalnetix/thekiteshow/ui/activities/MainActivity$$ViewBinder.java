package com.zalnetix.thekiteshow.ui.activities;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zalnetix.thekiteshow.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.main_content_container, "field 'contentContainer'");
    target.contentContainer = (ViewGroup) finder.castView(view, R.id.main_content_container, "field 'contentContainer'");
    view = (View) finder.findRequiredView(source, R.id.main_drawer_container, "field 'drawerContainer'");
    target.drawerContainer = (ViewGroup) finder.castView(view, R.id.main_drawer_container, "field 'drawerContainer'");
    view = (View) finder.findRequiredView(source, R.id.main_drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = (DrawerLayout) finder.castView(view, R.id.main_drawer_layout, "field 'drawerLayout'");
  }

  /**
   * Clears the bound views so the activity's null checks see them as gone after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.contentContainer = null;
    target.drawerContainer = null;
    target.drawerLayout = null;
  }
}
