/*
 * Supplies list rows for TeamMember entries through ArrayAdapter. getView inflates a row only when
 * no recycled view is given, binds its views through Holder, and applies the gradient background
 * and fonts once. Holder stores itself as the row's tag, so recycled rows get it back from the tag
 * and only have their text and image replaced.
 */
package com.zalnetix.thekiteshow.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalnetix.thekiteshow.R;
import com.zalnetix.thekiteshow.models.TeamMember;
import com.zalnetix.thekiteshow.util.Font;
import com.zalnetix.thekiteshow.util.Gradients;
import com.zalnetix.thekiteshow.util.Views;

import java.util.List;

public class TeamMemberAdapter extends ArrayAdapter<TeamMember> {
    private static final String TAG = "TeamMemberAdapter";

    private final LayoutInflater inflater;
    /**
     * Built once in the constructor and set as the background of the details container of every
     * newly inflated row.
     */
    private final Drawable gradientScrimDrawable;

    public TeamMemberAdapter(Context context, List<TeamMember> entries) {
        super(context, R.layout.list_item_team_member, entries);
        this.inflater = LayoutInflater.from(context);

        gradientScrimDrawable = Gradients.makeCubicGradientScrimDrawable(Color.BLACK, 9, Gravity.BOTTOM);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_team_member, parent, false);
            holder = new Holder(convertView);

            // Background and fonts are set only on fresh inflation, because a recycled view
            // already carries them.
            Views.setBackground(holder.detailsContainer, gradientScrimDrawable);

            Font.oswald(holder.name);
            Font.oswaldLight(holder.label);
            Font.sourceSansProRegular(holder.description);
        } else {
            // Relies on the Holder constructor having tagged the view; only views inflated in this
            // method carry such a tag.
            holder = (Holder) convertView.getTag();
        }

        final TeamMember teamMember = getItem(position);
        // A null item skips binding, so a reused row keeps the values of the member it last
        // showed.
        if (teamMember != null) {
            holder.name.setText(teamMember.getName());
            holder.label.setText(teamMember.getLabel());
            holder.description.setText(teamMember.getBio());
            // getImage is used as a drawable resource id.
            holder.image.setImageResource(teamMember.getImage());
        }

        return convertView;
    }

    static class Holder {
        @Bind(R.id.team_member_name)        TextView name;
        @Bind(R.id.team_member_label)       TextView label;
        @Bind(R.id.team_member_details)     ViewGroup detailsContainer;
        @Bind(R.id.team_member_description) TextView description;
        @Bind(R.id.team_member_image)       ImageView image;

        /**
         * Binding and tagging happen together, so each holder can later be found from its root
         * view with getTag.
         */
        Holder(View rootView) {
            ButterKnife.bind(this, rootView);
            rootView.setTag(this);
        }
    }
}
