/*
 * Listener for the asynchronous load of the screen advert picture that LockScreenHandler starts
 * when the image is not on disk. Each handled outcome ends the same way: it sets the activity's
 * defaultBitmap, recomputes defaultBlurBitmap through BlurCache with 9, and refreshes the screen
 * with the current advert. An unrecycled loaded bitmap is used as it is. A recycled bitmap, a
 * failure, or a start with no disk cache file falls back to the application's default bitmap.
 */
package com.jaldania.screen.lockscreen;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.util.BlurCache;
import com.jaldania.util.DebugLog;

import java.io.File;

class ImageLoadCallback implements ImageLoadingListener {

	final LockScreenHandler handler;

	ImageLoadCallback(LockScreenHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		DebugLog.debug("Jaldania.LockScreen", "onLoadingComplete, url:" + imageUri);
		
		// A recycled bitmap can no longer be drawn, so the default image replaces it.
		if (!loadedImage.isRecycled()) {
			handler.activity.defaultBitmap = loadedImage;
		}
		else {
			handler.activity.defaultBitmap = JaldaniaApplication.getInstance().getDefaultBitmap();
		}
		// The blurred copy is rebuilt from whichever bitmap was chosen, using the same argument 9
		// as LockScreenHandler, so blur and base always match.
		handler.activity.defaultBlurBitmap = new BlurCache(handler.activity).blur(handler.activity.defaultBitmap, 9);
		handler.activity.refreshScreenAdv(handler.activity.adv);
	}
	
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		DebugLog.debug("Jaldania.LockScreen", "onLoadingFailed, url:" + imageUri);

		handler.activity.defaultBitmap = JaldaniaApplication.getInstance().getDefaultBitmap();
		handler.activity.defaultBlurBitmap = new BlurCache(handler.activity).blur(handler.activity.defaultBitmap, 9);
		handler.activity.refreshScreenAdv(handler.activity.adv);
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		// When the image is not yet in the disk cache, the default picture is shown at once
		// instead of leaving the screen waiting for the load to end; a later completion replaces
		// it.
		File disk = JaldaniaApplication.getInstance().getImageLoader().getDiskCache().get(imageUri);
		if (!disk.exists()) {
			handler.activity.defaultBitmap = JaldaniaApplication.getInstance().getDefaultBitmap();
			handler.activity.defaultBlurBitmap = new BlurCache(handler.activity).blur(handler.activity.defaultBitmap, 9);
			handler.activity.refreshScreenAdv(handler.activity.adv);
		}
	}
}
