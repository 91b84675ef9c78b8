/*
 * Image-loading listener that, once a load completes, stretches the detail screen's
 * publicImageView to the full screen width.
 */
package com.jaldania.screen.commonwealUnition;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.jaldania.util.ImageViewStretcher;
import com.jaldania.util.SysInfo;

class UnitonDetailImageListener extends SimpleImageLoadingListener {
	final UnitonDetailActivity detailActivity;

	UnitonDetailImageListener(UnitonDetailActivity detailActivity) {
		this.detailActivity = detailActivity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);

		int sw = SysInfo.getScreenWidth();
		// This resizes detailActivity.publicImageView rather than the view passed in, so it only
		// makes sense on loads into that image.
		ImageViewStretcher.stretchToWidth(detailActivity.publicImageView, sw);

	}
}
