/*
 * Loads a set of custom typefaces from the app's assets into static fields and applies them in two
 * ways. The View helpers walk a view tree and set the typeface on every TextView they reach. The
 * String helpers wrap text in a span that swaps the typeface while text is measured and drawn.
 * init must run before any helper, because until then every cached typeface is null.
 */
package com.zalnetix.thekiteshow.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class Font {

    private static Typeface mOswald;
    private static Typeface mOswaldBold;
    private static Typeface mOswaldLight;
    private static Typeface mRobotoRegular;
    private static Typeface mRobotoLight;
    private static Typeface mRobotoCondensed;
    private static Typeface mSourceSansProRegular;
    private static Typeface mSourceSansProLight;

    /**
     * Each call reloads all eight assets and replaces the cached typefaces.
     */
    public static void init(Context context) {
        AssetManager assets = context.getAssets();
        mOswald = Typeface.createFromAsset(assets, "Oswald-Regular.ttf");
        mOswaldBold = Typeface.createFromAsset(assets, "Oswald-Bold.ttf");
        mOswaldLight = Typeface.createFromAsset(assets, "Oswald-Light.ttf");
        mRobotoRegular = Typeface.createFromAsset(assets, "Roboto-Regular.ttf");
        mRobotoLight = Typeface.createFromAsset(assets, "Roboto-Light.ttf");
        mRobotoCondensed = Typeface.createFromAsset(assets, "RobotoCondensed-Regular.ttf");
        mSourceSansProRegular = Typeface.createFromAsset(assets, "SourceSansPro-Regular.otf");
        mSourceSansProLight = Typeface.createFromAsset(assets, "SourceSansPro-Light.otf");
    }

    /**
     * Recurses depth-first through ViewGroups and changes only TextViews and their subclasses,
     * leaving any other leaf view alone.
     */
    private static void setTypeface(View view, Typeface typeface) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                setTypeface(child, typeface);
            }

        } else if (view instanceof TextView) {
            TextView tv = (TextView) view;
            tv.setTypeface(typeface);
            // ORs in the subpixel flag so the TextView's existing paint flags are kept.
            tv.setPaintFlags(tv.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
    }

    public static void oswald(View view) {
        setTypeface(view, mOswald);
    }

    public static void oswaldBold(View view) {
        setTypeface(view, mOswaldBold);
    }
    
    public static void oswaldLight(View view) {
        setTypeface(view, mOswaldLight);
    }
    
    public static void roboto(View view) {
        setTypeface(view, mRobotoRegular);
    }
    
    public static void robotoLight(View view) {
        setTypeface(view, mRobotoLight);
    }

    public static void robotoCondensed(View view) {
        setTypeface(view, mRobotoCondensed);
    }

    public static void sourceSansProRegular(View view) {
        setTypeface(view, mSourceSansProRegular);
    }

    public static void sourceSansProLight(View view) {
        setTypeface(view, mSourceSansProLight);
    }
    
    public static SpannableString typefaceSpan(final Typeface font, final String string) {
    	SpannableString spannableString = new SpannableString(string);
	    // The span covers the whole string, and EXCLUSIVE_INCLUSIVE means text later added at the
	    // end takes on the typeface while text added at the start does not.
	    spannableString.setSpan(new CustomTypefaceSpan(font), 0, string.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
	    
	    return spannableString;
    }
    
    public static SpannableString oswald(final String string) {
        return typefaceSpan(mOswald, string);
    }
    
    public static SpannableString sourceSansProRegular(final String string) {
        return typefaceSpan(mSourceSansProRegular, string);
    }
    
    /**
     * Applies its typeface in both the measure and draw passes, so laid-out widths match the
     * glyphs that are drawn.
     */
    public static class CustomTypefaceSpan extends MetricAffectingSpan {

        private Typeface mTypeface;

        public CustomTypefaceSpan(Typeface typeface) {
            mTypeface = typeface;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            apply(ds, mTypeface);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            apply(paint, mTypeface);
        }

        private static void apply(Paint paint, Typeface tf) {
            int oldStyle;
            Typeface old = paint.getTypeface();
            if (old == null) {
                oldStyle = 0;
            } else {
                oldStyle = old.getStyle();
            }

            // fake holds the styles the old paint asked for that the new typeface lacks. Old
            // BOLD_ITALIC (3) over a NORMAL typeface gives 3, so the bold and the slant are both
            // faked. Over a BOLD typeface it gives 2, so only the slant is faked.
            int fake = oldStyle & ~tf.getStyle();
            if ((fake & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }

            if ((fake & Typeface.ITALIC) != 0) {
                // A negative horizontal skew slants the glyphs to stand in for the missing italic
                // face.
                paint.setTextSkewX(-0.25f);
            }

            paint.setTypeface(tf);
        }
    }

}
