/*
 * Builds a rectangular scrim drawable whose colour fades out along a cubic alpha curve toward the
 * side given by gravity, with the gradient rebuilt whenever the drawable is resized.
 */
package com.zalnetix.thekiteshow.util;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.Gravity;

public class Gradients {

	private static final String TAG = "GradientScrimUtil";

	public static Drawable makeCubicGradientScrimDrawable(int baseColor, int numStops, int gravity) {
		// Fewer than two stops would make the divisor below zero or negative, so the count is
		// raised to at least 2.
		numStops = Math.max(numStops, 2);

		PaintDrawable paintDrawable = new PaintDrawable();
		paintDrawable.setShape(new RectShape());

		final int[] stopColors = new int[numStops];

		int red = Color.red(baseColor);
		int green = Color.green(baseColor);
		int blue = Color.blue(baseColor);
		int alpha = Color.alpha(baseColor);

		for (int i = 0; i < numStops; i++) {
			// With 3 stops, x is 0, 0.5 and 1, the cubic gives opacity 0, 0.125 and 1, and a base
			// alpha of 255 yields stop alphas of 0, 31 and 255.
			float x = i * 1f / (numStops - 1);
			float opacity = constrain(0f, 1f, (float) Math.pow(x, 3));
			stopColors[i] = Color.argb((int) (alpha * opacity), red, green, blue);
		}

		float startXFactor = 0;
		float endXFactor = 0;
		float startYFactor = 0;
		float endYFactor = 0;
		// Stop 0 is transparent and the last stop is opaque, so starting at the far edge puts the
		// darkest colour on the gravity side; an axis with no gravity bits keeps both factors at
		// 0.
		switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
		case Gravity.LEFT:
			startXFactor = 1f;
			endXFactor = .0f;
			break;
		case Gravity.RIGHT:
			startXFactor = 0;
			endXFactor = 1f;
			break;
		}

		switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
		case Gravity.TOP:
			startYFactor = 1f;
			endYFactor = 0;
			break;
		case Gravity.BOTTOM:
			startYFactor = 0;
			endYFactor = 1f;
			break;
		}

		final float startXFactorFinal = startXFactor;
		final float startYFactorFinal = startYFactor;
		final float endXFactorFinal = endXFactor;
		final float endYFactorFinal = endYFactor;
		// The factory captures the final factors and stop colours and builds a new shader in pixel
		// coordinates each time the drawable's size changes.
		paintDrawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
			@Override
			public Shader resize(int width, int height) {
				return new LinearGradient(width * startXFactorFinal, height * startYFactorFinal, width * endXFactorFinal,
						height * endYFactorFinal, stopColors, null, Shader.TileMode.CLAMP);
			}
		});

		return paintDrawable;
	}

	/**
	 * Clamps v into the range from min to max; note the value comes last in the argument order.
	 */
	public static float constrain(float min, float max, float v) {
		return Math.max(min, Math.min(max, v));
	}

}
