/*
 * A LinearLayout that fills its children from an Adapter, with no scrolling or recycling of its
 * own. setAdapter registers an inner observer and runs it at once. Each change rebuilds the child
 * list from the adapter and offers old children back to getView for reuse. Invalidation removes
 * every child.
 */
package com.zalnetix.thekiteshow.ui.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;

import com.zalnetix.thekiteshow.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LinearListView extends LinearLayout {
    Adapter adapter;
    Observer observer = new Observer(this);

    public LinearListView(Context context) {
        super(context);
    }

    public LinearListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The previous adapter is unregistered first, so its later changes no longer rebuild this
     * view. The immediate onChanged fills the children without waiting for a data change.
     */
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        this.adapter.registerDataSetObserver(observer);
        this.observer.onChanged();
    }

    private class Observer extends DataSetObserver {
        LinearListView view;

        Observer(LinearListView view) {
            this.view = view;
        }

        /**
         * Old children are handed back in their previous order. For example, 3 old children and 5
         * items reuse them for positions 0–2 and pass null for positions 3–4. With 5 old children
         * and 2 items, the last 3 are dropped.
         */
        @Override
        public void onChanged() {
            // Cache the views
            List<View> cachedViews = new ArrayList<>(this.view.getChildCount());
            for (int i = 0; i < this.view.getChildCount(); i++) {
                cachedViews.add(this.view.getChildAt(i));
            }
            Iterator<View> iterator = cachedViews.iterator();

            this.view.removeAllViews();
            for (int i = 0; i < this.view.adapter.getCount(); i++) {
                View cachedView = iterator.hasNext() ? iterator.next() : null;
                View child = this.view.adapter.getView(i, cachedView, this.view);
                // Requires getView to return a view that already carries
                // LinearLayout.LayoutParams; the cast and setMargins depend on it.
                LinearLayout.LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
                // Every child gets the activity_margin dimension as its bottom margin, including
                // the last one.
                layoutParams.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.activity_margin));
                this.view.addView(child);
            }

            super.onChanged();
        }

        @Override
        public void onInvalidated() {
            this.view.removeAllViews();

            super.onInvalidated();
        }
    }
}
