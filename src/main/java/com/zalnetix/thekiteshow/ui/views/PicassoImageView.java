package com.zalnetix.thekiteshow.ui.views;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * An image view that loads its image from a URL through Picasso, cropped to fill the view.
 */
public class PicassoImageView extends ImageView {

    public PicassoImageView(Context context) {
        super(context);
    }

    public PicassoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PicassoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null URL shows just the placeholder.
     */
    public void setImageUrl(String url, @DrawableRes int placeholder) {
        // fit() waits until the view is laid out before sizing the image. A new call replaces any
        // load still pending into this view.
        Picasso.with(getContext())
                .load(url)
                .placeholder(placeholder)
                .fit().centerCrop()
                .into(this);
    }
}
