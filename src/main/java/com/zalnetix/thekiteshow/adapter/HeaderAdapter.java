package com.zalnetix.thekiteshow.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the added header views as the first rows, then the subclass's items.
 */
public abstract class HeaderAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header rows get view type HEADER_TYPE + index, so each header is its own type.
     */
    private static final int ITEM_TYPE = 0;
    private static final int HEADER_TYPE = 1;

    private final List<View> headerViews = new ArrayList<>();

    public HeaderAdapter(Context context) {
    }

    public abstract VH onCreateItemViewHolder(ViewGroup viewGroup);

    public abstract void onBindItemViewHolder(VH viewHolder, int position);

    public void addHeaderView(View view) {
        headerViews.add(view);
        // Full refresh, since every item's position shifts by one.
        notifyDataSetChanged();
    }

    public void removeHeaderViews() {
        headerViews.clear();
        notifyDataSetChanged();
    }

    public int getHeaderViewCount() {
        return headerViews.size();
    }

    public boolean isHeader(int position) {
        // Headers occupy positions 0 to count - 1.
        return position < headerViews.size();
    }

    /**
     * The index of an adapter position among the items, e.g. position 2 after 2 headers is item 0.
     */
    public int getItemPosition(int position) {
        return position - headerViews.size();
    }

    @Override public int getItemViewType(int position) {
        // Each header gets its own type, so a header's holder is never reused in another header's
        // slot. With 2 headers the types are 1 and 2, and items are 0.
        return isHeader(position) ? HEADER_TYPE + position : ITEM_TYPE;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE) {
            return onCreateItemViewHolder(parent);
        }
        // Reverses getItemViewType: type 2 is header index 1.
        View header = headerViews.get(viewType - HEADER_TYPE);
        // A header still held by an earlier list is taken out of it first.
        if (header.getParent() != null) {
            ((ViewGroup) header.getParent()).removeView(header);
        }
        return new HeaderViewHolder(header);
    }

    @SuppressWarnings("unchecked")
    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header holders need no binding, since the view already holds its content.
        if (!isHeader(position)) {
            onBindItemViewHolder((VH) holder, position);
        }
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
