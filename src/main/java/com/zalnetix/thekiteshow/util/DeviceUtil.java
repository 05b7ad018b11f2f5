/*
 * Caches the app's Resources and DisplayMetrics in static fields so screen size, orientation and
 * dip conversion can be read without passing metrics around.
 */
package com.zalnetix.thekiteshow.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DeviceUtil {
	
	private static final String TAG = "DeviceUtil";
	
	public static final float RATIO_16_9 = 1.7777777F;
	private static Resources sResources = null;
	private static DisplayMetrics sOutMetrics = null;
	
	/**
	 * Fills each cache only while it is still null, so the first context wins and later calls
	 * reuse the same metrics.
	 */
	public static void init(Context context) {
		if (sResources == null) {
			sResources = context.getResources();
		}
		
		if (sOutMetrics == null) {
			sOutMetrics = sResources.getDisplayMetrics();
		}
	}
	
	public static int getWidth(Context context) {
		init(context);
		return sOutMetrics.widthPixels;
	}
	
	public static int getHeight(Context context) {
		init(context);
		return sOutMetrics.heightPixels;
	}
	
	public static boolean isLandscape(Activity activity) {
		return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
	
	public static int dipToPx(int dip) {
		// Reads the cached metrics without calling init, so init, getWidth or getHeight must run
		// first; at density 2.0, 16 dip gives 32 px.
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, sOutMetrics));
	}
	
}
