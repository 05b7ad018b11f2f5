/*
 * Static helpers that each build a new bitmap from an existing one: uniform scaling, width-bound
 * resizing that keeps the aspect ratio, masking through a shader, rendering a view, alpha-only
 * copies, bottom-anchored cropping and per-pixel brightness shifts. Masking is split into steps
 * that chain together. createVerticalGradientShader builds a top-edge gradient, maskBitmap erases
 * the bitmap through any shader, and linearGradientMaskBitmap joins the two to fade out the top of
 * an image. Every helper returns a newly created bitmap and reads its input without drawing into
 * it.
 */
package com.zalnetix.thekiteshow.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.Log;
import android.view.View;

public class Bitmaps {

	private static final String TAG = "BitmapUtils";
	
    /**
     * Applies the same factor to both axes through a matrix over the full source area, so 200x100
     * at scale 0.5 becomes 100x50; the false argument turns bilinear filtering off.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
    	int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scale, scale);

        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
    }
    
    /**
     * The height is scaled by the same factor as the width, so 400x300 resized to 200 gives a
     * factor of 0.5 and a height of 150; a newWidth above the source width enlarges the bitmap.
     */
    public static Bitmap resizeBitmapMaxWidth(Bitmap bitmap, int newWidth) {
    	float bitmapToNewWidthFactor = (float) newWidth / bitmap.getWidth();
        
        int newHeight = Math.round(bitmapToNewWidthFactor * bitmap.getHeight());

        Log.i(TAG, "[resizeBitmapMaxWidth] New height: " + newHeight);
        
        return Bitmap.createScaledBitmap(bitmap, newWidth, Math.round(newHeight), false);
    }
    
    /**
     * Copies the original into a fresh ARGB_8888 bitmap, then paints a full-size rectangle through
     * the shader to erase parts of that copy.
     */
    public static Bitmap maskBitmap(Bitmap originalBitmap, Shader maskShader) {
        // Create the gradient's bitmap
        final Bitmap bmOverlay = Bitmap.createBitmap(originalBitmap.getWidth(),
                originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(originalBitmap, 0, 0, null);

        Paint paint = new Paint();
        paint.setShader(maskShader);
        paint.setColor(Color.BLACK);
        // DST_OUT keeps the copied pixels only where the shader is transparent, so opaque parts of
        // the mask erase the image and partly transparent parts leave it partly faded.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawRect(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), paint);

        return bmOverlay;
    }
    
    /**
     * Combined with the vertical shader, the top row is fully erased and the fade ends a quarter
     * of the way down, leaving everything below untouched.
     */
    public static Bitmap linearGradientMaskBitmap(Bitmap originalBitmap) {
        Shader shader = createVerticalGradientShader(originalBitmap.getWidth(), originalBitmap.getHeight());
        return maskBitmap(originalBitmap, shader);
    }
    
    /**
     * Runs from opaque black at y 0 to transparent at height / 4 in integer division, so a height
     * of 400 ends the gradient at y 100; width is not used, and CLAMP keeps every row below that
     * point transparent.
     */
    public static Shader createVerticalGradientShader(int width, int height) {
        // Create the gradient's shader
        return new LinearGradient(0, 0, 0, height / 4, Color.BLACK,
                Color.TRANSPARENT, Shader.TileMode.CLAMP);
    }
    
    /**
     * The view draws at its current layout onto a blank canvas of the given size, so anything it
     * draws outside width by height is clipped away.
     */
    public static Bitmap createBitmap(View view, int width, int height) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        view.draw(c);
        return b;
    }
    
    public static Shader createShader(Bitmap bitmap) {
    	// CLAMP repeats the edge pixels wherever the shader is sampled outside the bitmap.
    	return new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    }
    
    public static Bitmap convertToAlphaMask(Bitmap originalBitmap) {
        // ALPHA_8 stores only the alpha channel, so the colour of each pixel is dropped and only
        // its coverage remains.
        Bitmap alphaMask = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(alphaMask);
        canvas.drawBitmap(originalBitmap, 0.0f, 0.0f, null);
        return alphaMask;
    }
    
    /**
     * Crops newWidth by newHeight, centred horizontally and flush with the bottom edge. If that
     * box does not fit, the width shrinks one pixel at a time and the height is recomputed from
     * the requested ratio. For a 100x100 bitmap and a 200x100 request (ratio 2), the loop stops at
     * 100x50 and the crop starts at left 0, top 50.
     */
    public static Bitmap cropFromBottomCenter(final Bitmap bitmap, int newWidth, int newHeight) {
    	float targetRatio = (float) newWidth / newHeight;
    	Rect targetBounds = new Rect(0, 0, newWidth, newHeight);
    	Rect currentBounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    	if (!currentBounds.contains(targetBounds)) {
    		Log.i(TAG, "Target bounds are too big");
    		
    		while (!currentBounds.contains(targetBounds)) {
    			targetBounds.right--;
    			targetBounds.bottom = (int) (targetBounds.right / targetRatio);
    		}
    		Log.i(TAG, "New target bounds: " + targetBounds.toShortString());
    	}
    	
    	// Half the spare width goes on each side, and top takes all of the spare height, so the
    	// crop always reaches the bottom row.
    	int left = (bitmap.getWidth() - targetBounds.width()) / 2;
    	int top = bitmap.getHeight() - targetBounds.height();
    	
    	return Bitmap.createBitmap(bitmap, left, top, targetBounds.width(), targetBounds.height());
    }
    
    /**
     * Adds a value to the sRGB pixels of the bitmap. If any components 
     * in the resulting pixel are outside the [0..255] range they will be 
     * clamped to the nearest value in the range.
     *
     * @param v Value to add to each sRGB pixel component, can be positive or 
     * negative
     */
    public static Bitmap  setBrightness (Bitmap bitmap, int v) {
    	int width = bitmap.getWidth();
    	int height = bitmap.getHeight();
    	
    	// The copy is mutable so setPixel can write to it, while every read still comes from the
    	// unchanged source bitmap.
    	Bitmap output = bitmap.copy(Bitmap.Config.ARGB_8888, true);
    	
    	// Visits each pixel once; alpha is carried over as it is, and only red, green and blue are
    	// shifted.
    	for (int x=0; x<width; x++) {
    		for (int y=0; y<height; y++) {
    			// get one pixel color
                int pixel = bitmap.getPixel(x, y);
 
                // retrieve color of all channels
                int A = Color.alpha(pixel);
                int R = Color.red(pixel);
                int G = Color.green(pixel);
                int B = Color.blue(pixel);
            
                // increase/decrease each channel
                R += v;
                // With v 10 a red of 250 becomes 265 and is held at 255, while with v -20 a red of
                // 10 drops to -10 and is held at 0.
                if(R > 255) { R = 255; }
                else if(R < 0) { R = 0; }
 
                G += v;
                if(G > 255) { G = 255; }
                else if(G < 0) { G = 0; }

                B += v;
                if(B > 255) { B = 255; }
                else if(B < 0) { B = 0; }
                 
                // apply the changes to pixel
                output.setPixel(x, y, Color.argb(A, R, G, B));
            }
        }

    	return output;
    }
}
