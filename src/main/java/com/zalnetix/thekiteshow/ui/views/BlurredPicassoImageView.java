/*
 * Loads an image from a URL into this view through Picasso, scaled to fill the view with center
 * crop and then blurred. The blur runs as a Picasso transformation with a fixed radius of 25 at
 * the default density.
 */
package com.zalnetix.thekiteshow.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.zalnetix.thekiteshow.util.Blur;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

public class BlurredPicassoImageView extends PicassoImageView {
    private static final String TAG = BlurredPicassoImageView.class.getSimpleName();

    private int mRadius = 25;


    public BlurredPicassoImageView(Context context) {
        super(context);
    }

    public BlurredPicassoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurredPicassoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBlurredImageUrl(String url) {
        // A null or empty URL returns without loading, so the view keeps whatever it already
        // shows.
        if (url == null || url.length() == 0) {
            return;
        }
        Picasso.with(getContext())
                .load(url)
                .fit().centerCrop()
                .transform(new Transformation() {
                    @Override
                    public Bitmap transform(Bitmap source) {
                        Bitmap bitmap = Blur.apply(getContext(), source, mRadius, DisplayMetrics.DENSITY_DEFAULT);
                        // When the blur returns a new bitmap, the source is no longer needed and
                        // is recycled. If the blur hands back the same instance, recycling it
                        // would destroy the result.
                        if (source != bitmap) {
                            source.recycle();
                        }
                        return bitmap;
                    }

                    @Override
                    public String key() {
                        // Picasso combines this key with the URL to cache the transformed bitmap
                        // separately from the plain image.
                        return "blur()";
                    }
                })
                .into(this);
    }
}
