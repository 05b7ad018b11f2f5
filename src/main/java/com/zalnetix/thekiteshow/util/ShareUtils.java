/*
 * Opens the system chooser to share plain text. A generic send intent carries the long text, or
 * the short text when the long one is empty. Intents aimed at installed apps whose package or
 * activity name contains a given substring are added in front of it. Each of those groups gets its
 * own text: one gets the short text and the other two get the long text.
 */
package com.zalnetix.thekiteshow.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Parcelable;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.zalnetix.thekiteshow.R;

import java.util.ArrayList;
import java.util.List;

public class ShareUtils {

	/**
	 * A null resource ID leaves the matching text null instead of resolving a string.
	 */
	public static void share(Context context, @StringRes Integer contentShortRes, @StringRes Integer contentLongRes) {
		String contentShort = null;
		String contentLong = null;

		if (contentShortRes != null) {
			contentShort = context.getString(contentShortRes);
		}

		if (contentLongRes != null) {
			contentLong = context.getString(contentLongRes);
		}

		share(context, contentShort, contentLong);
	}
	
	public static void share(Context context, String contentShort, String contentLong) {
		List<Intent> targetedShareIntents = new ArrayList<Intent>();
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "The Kite Show");
		// TextUtils.isEmpty treats both null and "" as empty, so the short text is used in either
		// case.
		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
				!TextUtils.isEmpty(contentLong) ? contentLong : contentShort);
		
		// Each lookup queries every text/plain ACTION_SEND handler again and keeps the ones
		// matching its substring.
		List<Intent> facebookShareIntent = getShareIntent(context, "facebook", "The Kite Show", contentLong);
		if (facebookShareIntent != null) targetedShareIntents.addAll(facebookShareIntent);
		List<Intent> twitterShareIntent = getShareIntent(context, "twitter", "The Kite Show", contentShort);
		if (twitterShareIntent != null) targetedShareIntents.addAll(twitterShareIntent);
		List<Intent> emailShareIntent = getShareIntent(context, "mail", "The Kite Show", contentLong);
		if (emailShareIntent != null) targetedShareIntents.addAll(emailShareIntent);

		Intent chooserIntent = Intent.createChooser(shareIntent,
				context.getResources().getText(R.string.menu_share));
		// EXTRA_INITIAL_INTENTS lists the targeted intents ahead of the generic matches in the
		// chooser.
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
				targetedShareIntents.toArray(new Parcelable[targetedShareIntents.size()]));
		context.startActivity(chooserIntent);
	}
	
	/**
	 * Returns null when no activity handles text/plain, otherwise a list that may be empty. Names
	 * are lowercased before matching, so the type argument must be lowercase to match.
	 */
	private static List<Intent> getShareIntent(Context context, String type, String subject, String text) {
	    List<Intent> otherApps = null;
	    
	    Intent share = new Intent(android.content.Intent.ACTION_SEND);
	    share.setType("text/plain");

	    // gets the list of intents that can be loaded.
	    List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(share, 0);
	    if (!resInfo.isEmpty()){
	    	otherApps = new ArrayList<Intent>();
	        for (ResolveInfo info : resInfo) {
	            if (info.activityInfo.packageName.toLowerCase().contains(type) || 
	                    info.activityInfo.name.toLowerCase().contains(type) ) {
	                Intent targetedShareIntent = new Intent(android.content.Intent.ACTION_SEND);
	                targetedShareIntent.setType("text/plain");
	                targetedShareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
	                targetedShareIntent.putExtra(Intent.EXTRA_TEXT, text);
	                // Setting the package sends this intent only to the matched app.
	                targetedShareIntent.setPackage(info.activityInfo.packageName);
	                otherApps.add(targetedShareIntent);
	            }
	        }
	    }
	    
	    return otherApps;
	}
	
}
