package com.jaldania.screen.commonwealUnition;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Keeps the loaded title image as the share preview of the association detail screen.
 */
class TitleImageLoadListener extends SimpleImageLoadingListener {
	final UnitonDetailActivity activity;

	TitleImageLoadListener(UnitonDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		activity.shareBitmap = loadedImage;
	}
}
