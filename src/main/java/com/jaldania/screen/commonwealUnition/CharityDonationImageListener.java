/*
 * Image-loading listener that, once a load completes, stretches the detail screen's head image to
 * the full screen width.
 */
package com.jaldania.screen.commonwealUnition;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.jaldania.util.ImageViewStretcher;
import com.jaldania.util.SysInfo;

class CharityDonationImageListener extends SimpleImageLoadingListener {
	final CharityDonationDetailActivity activity;

	CharityDonationImageListener(CharityDonationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);

		int sw = SysInfo.getScreenWidth();
		// This resizes activity.headImage rather than the view passed in, so it only makes sense
		// on loads into that image.
		ImageViewStretcher.stretchToWidth(activity.headImage, sw);

	}
}
