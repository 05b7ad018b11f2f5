/*
 * Holds one navigation drawer row: a label, a type and an optional action icon, plus the listener
 * a tap is handed to. Instances are made only through Builder, which sets the label and listener.
 * Every item built this way has type ITEM and no action icon, so hasActionIcon() returns false.
 */
package com.zalnetix.thekiteshow.models;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.zalnetix.thekiteshow.adapter.NavigationAdapter;

/**
 * One row of the navigation drawer: a label and what a tap on it does.
 */
public class NavigationItem {
    public enum Type { HEADER, ITEM, ACCOUNT, LOADING }

    /**
     * Fixed at ITEM for every instance, as nothing assigns it otherwise.
     */
    private final Type type = Type.ITEM;
    private final String label;
    /**
     * Always null, so getActionIconDrawable() returns null and hasActionIcon() is false.
     */
    private final Drawable actionIconDrawable = null;
    private final NavigationAdapter.OnClickListener onClickListener;

    private NavigationItem(Builder builder) {
        this.label = builder.label;
        this.onClickListener = builder.onClickListener;
    }

    public Type getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public boolean hasActionIcon() {
        return actionIconDrawable != null;
    }

    public Drawable getActionIconDrawable() {
        return actionIconDrawable;
    }

    /**
     * Without a listener the tap does nothing. With one, the listener also receives this item, so
     * one listener can serve many rows.
     */
    public void onClick(View view) {
        if (onClickListener != null) {
            onClickListener.onClick(view, this);
        }
    }

    /**
     * The label and listener both default to null when their setters are not called.
     */
    public static class Builder {
        private String label;
        private NavigationAdapter.OnClickListener onClickListener;

        public Builder(Context context) {
        }

        public Builder label(String label) {
            this.label = label;
            return this;
        }

        public Builder onClick(NavigationAdapter.OnClickListener listener) {
            this.onClickListener = listener;
            return this;
        }

        public NavigationItem build() {
            return new NavigationItem(this);
        }
    }
}
