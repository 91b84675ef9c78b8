package com.jaldania.util;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * A ImageView stretch tool wrapper class, others can call function to implement stretch  
 *
 */
public final class ImageViewStretch {
	private static final String TAG = "ImageViewStretch";
	
	/**
	 * Stretch ImageView horizontally
	 * @param imgView - A ImageView 
	 * @param width - target width
	 */
	public static void stretchByWidth(ImageView imgView, int width){
		/* check whether ImageView is a valid object */ 
		if(null == imgView){
			Trace.e(TAG, "invalid ImageView");
			return;
		}
		
		/* check whether width is a valid value */
		if(width <= 0){
			Trace.e(TAG, String.format("invalid width %d", width));
			return;
		}
		
		/* first, get LayoutParams from ImageView, possible to be null */
		ViewGroup.LayoutParams para = imgView.getLayoutParams();
		if(null == para){
			Trace.e(TAG, "get LayoutParams from ImageView failed");
			return;
		}
		
		/* second, get Drawable from ImageView */
		Drawable drawable = imgView.getDrawable();
		if(null == drawable){
			Trace.e(TAG, "get drawable from ImageView failed");
			return; 
		}
		
		/* third, check drawable type, and select the proper operation to convert to Bitmap */  
		Bitmap bitmap = null;
		// Only bitmap and nine-patch drawables are handled; any other type ends in the error
		// branch below.
		if(drawable instanceof BitmapDrawable){
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		}else if(drawable instanceof NinePatchDrawable){
			/* NinePatchDrawable has no backing bitmap, create one with its intrinsic size */
			Trace.v(TAG, "drawable is NinePatchDrawable");
			// This bitmap is never drawn into. Only its width and height are read, to get the
			// aspect ratio.
			bitmap = Bitmap.createBitmap(
	 				drawable.getIntrinsicWidth(),
	 				drawable.getIntrinsicHeight(),
	 				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
		}	
		
		/* fourth, calculate the image rate, then stretch ImageView horizontally */
		if(null != bitmap){
			Trace.d(TAG, String.format("image dimension -> width: %d, height %d", bitmap.getWidth(), bitmap.getHeight()));
			para.width = width;
			// Keeps the image's aspect ratio, with integer division truncating the result. For
			// example, width 720 and a 1080x1920 image give 720*1920/1080 = 1280. Multiplying
			// before dividing avoids losing precision.
			para.height = para.width * bitmap.getHeight() / bitmap.getWidth();
			imgView.setLayoutParams(para);
			Trace.d(TAG, String.format("adjust ImageView -> width: %d, height %d", para.width, para.height));
		}else{
			Trace.e(TAG, "get bitmap from ImageView failed");
			return;
		}
		
	}
}
