/*
 * Null-tolerant helpers that change chosen margins or padding sides while leaving the others as
 * they are, and return the same view so calls can be chained.
 */
package com.zalnetix.thekiteshow.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

public class Views {

	/**
	 * Changes only the non-null sides, and only when the view's layout params support margins;
	 * otherwise the view is returned unchanged.
	 */
	public static View setMargin(View view, Integer left, Integer top, Integer right, Integer bottom) {
	    if (view == null) {
	        return null;

	    } else if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
	        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
	        if (top != null) {
	            layoutParams.topMargin = top;
	        }
	        if (right != null) {
	            layoutParams.rightMargin = right;
	        }
	        if (bottom != null) {
	            layoutParams.bottomMargin = bottom;
	        }
	        if (left != null) {
	            layoutParams.leftMargin = left;
	        }
	    }

	    return view;
	}

	public static View setMarginTop(View view, int topMargin) {
	    return setMargin(view, null, topMargin, null, null);
	}

	public static View setMarginRight(View view, int rightMargin) {
	    return setMargin(view, null, null, rightMargin, null);
	}

	public static View setMarginBottom(View view, int bottomMargin) {
	    return setMargin(view, null, null, null, bottomMargin);
	}

	public static View setMarginLeft(View view, int leftMargin) {
	    return setMargin(view, leftMargin, null, null, null);
	}
	
	public static View setPadding(View view, Integer left, Integer top, Integer right, Integer bottom) {
	    if (view == null) {
	        return null;

	    } else {
	        // Sides passed as null keep their current padding, so padding 4,4,4,4 with
	        // setPaddingTop(view, 10) becomes 4,10,4,4.
	        if (left == null) left = view.getPaddingLeft();
	        if (top == null) top = view.getPaddingTop();
	        if (right == null) right = view.getPaddingRight();
	        if (bottom == null) bottom = view.getPaddingBottom();
	        view.setPadding(left, top, right, bottom);
	    }
	    return view;
	}

	public static View setPaddingTop(View view, int top) {
	    return setPadding(view, null, top, null, null);
	}

	public static View setPaddingRight(View view, int right) {
	    return setPadding(view, null, null, right, null);
	}

	public static View setPaddingBottom(View view, int bottom) {
	    return setPadding(view, null, null, null, bottom);
	}

	public static View setPaddingLeft(View view, int left) {
	    return setPadding(view, left, null, null, null);
	}
	
	public static void setBackground(View view, Drawable background) {
	    view.setBackground(background);
	}
	
}
