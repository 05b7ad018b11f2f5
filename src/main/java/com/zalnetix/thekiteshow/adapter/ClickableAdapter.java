/*
 * Lets a RecyclerView row holder forward taps on its whole item view to a listener, together with
 * the row's adapter position at the moment of the tap.
 */
package com.zalnetix.thekiteshow.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row holders that report clicks with their adapter position.
 */
public class ClickableAdapter {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class ClickableViewHolder extends RecyclerView.ViewHolder {
        public ClickableViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            // The position is read when the tap happens, not when the holder is created, so it
            // stays right after rows move. While a layout is pending it can be
            // RecyclerView.NO_POSITION (-1).
            itemView.setOnClickListener(view -> listener.onItemClick(view, getAdapterPosition()));
        }
    }
}
