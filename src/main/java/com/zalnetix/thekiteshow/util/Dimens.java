package com.zalnetix.thekiteshow.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;

public class Dimens {

    /**
     * The theme's dimension for the attribute in px, or 0 when the theme has none.
     */
    public static int getStyledAttributeDimension(Context context, @AttrRes int attr) {
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        int size = array.getDimensionPixelSize(0, 0);
        // The size is read before recycling because the array must not be used after recycle().
        array.recycle();
        return size;
    }
}
