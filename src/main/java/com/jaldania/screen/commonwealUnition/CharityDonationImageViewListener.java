/*
 * Listener for an image loaded into a given view on the donation detail screen. When loading
 * finishes, it stretches that view to three fifths of the screen width and makes the view visible.
 */
package com.jaldania.screen.commonwealUnition;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.jaldania.util.ImageViewStretcher;
import com.jaldania.util.SysInfo;

class CharityDonationImageViewListener extends SimpleImageLoadingListener {
	final CharityDonationDetailActivity activity;
	final ImageView imageView;

	CharityDonationImageViewListener(CharityDonationDetailActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		// A null imageView makes completion a no-op, leaving size and visibility untouched.
		if (imageView != null) {
			int sw = SysInfo.getScreenWidth();
			// Example: a 1080-pixel screen gives 1080*3/5 = 648. The multiplication runs before
			// the integer division.
			ImageViewStretcher.stretchToWidth(imageView, sw * 3 / 5);
			imageView.setVisibility(View.VISIBLE);
		}
	}
}
