/*
 * Lays out a HeaderAdapter's rows in a grid where each header row spans every column and each item
 * takes exactly one cell.
 */
package com.zalnetix.thekiteshow.ui;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

import com.zalnetix.thekiteshow.adapter.HeaderAdapter;

/**
 * A grid whose header rows span the full width.
 */
public class HeaderGridLayoutManager extends GridLayoutManager {

    public HeaderGridLayoutManager(Context context, final HeaderAdapter adapter, int spanCount) {
        super(context, spanCount);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override public int getSpanSize(int position) {
                // Asks the adapter on each lookup, so headers added later also span. With 3
                // columns a header takes 3 cells and an item takes 1.
                return adapter.isHeader(position) ? getSpanCount() : 1;
            }
        });
    }
}
