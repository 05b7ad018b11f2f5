package com.zalnetix.thekiteshow.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

/**
 * A box blur: each pixel becomes the mean of the (2r+1) pixels around it, across then down.
 */
public class Blur {

    /**
     * The radius is in dp at the given density, e.g. 25 at DENSITY_DEFAULT is 25 px. Returns a new
     * bitmap; the source is left as it was.
     */
    public static Bitmap apply(Context context, Bitmap source, int radius, int density) {
        // The radius is scaled by density / 160 and truncated. For example, 25 dp at 480 dpi is 75
        // px, and 1 dp at 120 dpi truncates to 0 before being raised to 1. The floor of 1 keeps
        // the window at least 3 pixels wide.
        int r = Math.max(1, radius * density / DisplayMetrics.DENSITY_DEFAULT);
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        int[] across = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        // The first pass runs along rows (pixels 1 apart, rows w apart) into a second buffer.
        // Averaging in place would read neighbours that were already blurred.
        blurLines(pixels, across, w, h, r, 1, w);
        // The second pass runs down columns (pixels w apart, columns 1 apart) and writes back into
        // pixels.
        blurLines(across, pixels, h, w, r, w, 1);
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Blurs `lines` lines of `length` pixels; pixels of a line lie `step` apart, lines start
     * `stride` apart. Past the ends the edge pixel repeats.
     */
    private static void blurLines(int[] in, int[] out, int length, int lines, int r, int step, int stride) {
        int n = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * stride;
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, green = 0, blue = 0;
                for (int k = i - r; k <= i + r; k++) {
                    // The index is clamped to 0..length-1, so the window near an edge counts the
                    // edge pixel several times. Every window therefore has exactly n samples.
                    int p = in[start + Math.min(length - 1, Math.max(0, k)) * step];
                    // The unsigned shift keeps alpha at 0..255 even when the top bit is set.
                    a += p >>> 24;
                    red += (p >> 16) & 0xFF;
                    green += (p >> 8) & 0xFF;
                    blue += p & 0xFF;
                }
                // Each sum is at most 255 * (2r+1). Integer division floors the mean.
                out[start + i * step] = (a / n) << 24 | (red / n) << 16 | (green / n) << 8 | blue / n;
            }
        }
    }
}
