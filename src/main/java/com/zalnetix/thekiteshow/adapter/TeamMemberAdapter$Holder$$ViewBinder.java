/*
 * Binds the five child views of a team member row (name, label, details container, description and
 * image) to TeamMemberAdapter.Holder through ButterKnife, and nulls them on unbind.
 */
package com.zalnetix.thekiteshow.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zalnetix.thekiteshow.R;

public class TeamMemberAdapter$Holder$$ViewBinder<T extends TeamMemberAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails at bind time, naming the quoted field, when the inflated layout lacks that
    // id, and castView hands the view over as the field's type, so detailsContainer must be a
    // ViewGroup and image an ImageView.
    view = finder.findRequiredView(source, R.id.team_member_name, "field 'name'");
    target.name = finder.castView(view, R.id.team_member_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.team_member_label, "field 'label'");
    target.label = finder.castView(view, R.id.team_member_label, "field 'label'");
    view = finder.findRequiredView(source, R.id.team_member_details, "field 'detailsContainer'");
    target.detailsContainer = finder.castView(view, R.id.team_member_details, "field 'detailsContainer'");
    view = finder.findRequiredView(source, R.id.team_member_description, "field 'description'");
    target.description = finder.castView(view, R.id.team_member_description, "field 'description'");
    view = finder.findRequiredView(source, R.id.team_member_image, "field 'image'");
    target.image = finder.castView(view, R.id.team_member_image, "field 'image'");
  }

  @Override public void unbind(T target) {
    // Unbind releases all five view references held by the holder.
    target.name = null;
    target.label = null;
    target.detailsContainer = null;
    target.description = null;
    target.image = null;
  }
}
