/*
 * Feeds a RecyclerView with navigation rows built from a list of NavigationItem. update refills
 * that list and redraws. onCreateViewHolder inflates a row, and its holder binds the views and
 * forwards clicks. onBindViewHolder hands the item at each position to ViewHolder.bind, which
 * styles the row by item type. Clicks reach the optional OnClickListener along with the item the
 * row last bound.
 */
package com.zalnetix.thekiteshow.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalnetix.thekiteshow.R;
import com.zalnetix.thekiteshow.models.NavigationItem;
import com.zalnetix.thekiteshow.util.Font;

import java.util.List;

public class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.ViewHolder> {

    /**
     * Holds the very list passed to the constructor, so update changes that same list object.
     */
    private final List<NavigationItem> navigationItems;
    /**
     * Both text colours are read from resources once in the constructor and reused on every bind.
     */
    private final int textColourHeader;
    private final int textColourDefault;
    private final OnClickListener onClickListener;

    public NavigationAdapter(Context context, List<NavigationItem> data, OnClickListener onClickListener) {
        navigationItems = data;
        this.onClickListener = onClickListener;
        final Resources resources = context.getResources();
        this.textColourHeader = resources.getColor(R.color.nav_header_text);
        this.textColourDefault = resources.getColor(R.color.nav_item_text);
    }

    /**
     * Refills the held list in place and then asks for a full redraw, so the list given to the
     * constructor must support clear and addAll.
     */
    public void update(List<NavigationItem> items) {
        navigationItems.clear();
        navigationItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_navigation, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final NavigationItem item = navigationItems.get(position);
        holder.bind(item);
    }

    @Override
    public int getItemCount() {
        return navigationItems.size();
    }

    /**
     * A null listener from the constructor means clicks are dropped here.
     */
    private void dispatchOnClick(View view, NavigationItem item) {
        if (onClickListener != null) {
            onClickListener.onClick(view, item);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.nav_item_label) TextView label;
        @Bind(R.id.nav_item_action_icon) ImageView actionIcon;
        @Bind(R.id.nav_item_loading) ProgressBar loading;

        /**
         * Last item bound to this row; the click lambda reads it at click time, so a recycled row
         * reports its current item, not the one it was created for.
         */
        private NavigationItem item;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(view -> dispatchOnClick(view, item));
        }

        void bind(NavigationItem anItem) {
            this.item = anItem;

            // A loading row shows only the progress bar and returns before any styling or text is
            // set.
            if (anItem.getType() == NavigationItem.Type.LOADING) {
                label.setVisibility(View.GONE);
                actionIcon.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
                return;
            } else {
                // Other types restore all three visibilities, since a recycled holder may last
                // have shown a loading row.
                label.setVisibility(View.VISIBLE);
                actionIcon.setVisibility(View.VISIBLE);
                loading.setVisibility(View.GONE);
            }

            // HEADER gets the brand background, header colour and no shadow (radius 0); ITEM and
            // ACCOUNT share the plain background, default colour and a 12px black shadow at alpha
            // 0x4C, about 30%. Any other type keeps the styling the view already had.
            switch (anItem.getType()) {
                case HEADER: {
                    itemView.setBackgroundResource(R.color.brand_blue);
                    label.setTextColor(textColourHeader);
                    label.setShadowLayer(0f, 0f, 0f, 0);
                    Font.oswald(label);
                    break;
                }
                case ITEM:
                case ACCOUNT: {
                    itemView.setBackgroundResource(R.color.nav_item_background);
                    label.setTextColor(textColourDefault);
                    label.setShadowLayer(12f, 0f, 0f, Color.parseColor("#4C000000"));
                    Font.oswald(label);
                    break;
                }
                default:
                    break;
            }
            label.setText(anItem.getLabel());

            // The icon is set or cleared on every bind so a recycled row never keeps the last
            // item's drawable; a row without an icon ends up GONE despite the VISIBLE set above.
            if (anItem.hasActionIcon()) {
                actionIcon.setImageDrawable(anItem.getActionIconDrawable());
                actionIcon.setVisibility(View.VISIBLE);
            } else {
                actionIcon.setImageDrawable(null);
                actionIcon.setVisibility(View.GONE);
            }
        }
    }

    public interface OnClickListener {
        void onClick(View view, NavigationItem item);
    }
}
