package com.jaldania.screen.commonwealUnition;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Keeps the loaded title image as the share preview of the charity detail screen.
 */
class TitleImageListener extends SimpleImageLoadingListener {
	final CharityDonationDetailActivity activity;

	TitleImageListener(CharityDonationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		activity.shareBitmap = loadedImage;
	}
}
