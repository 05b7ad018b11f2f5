/*
 * Adds the same top spacing above every item in a RecyclerView, header rows included.
 */
package com.zalnetix.thekiteshow.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds the same top spacing above every item.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int top;

    /**
     * Takes the spacing in pixels and returns this for chaining. It is 0 until set.
     */
    public SpacingItemDecoration top(int top) {
        this.top = top;
        return this;
    }

    @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the top edge is set, so the other edges keep the offsets the caller passed in.
        outRect.top = top;
    }
}
