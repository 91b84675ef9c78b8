/*
 * Image-loading listener for the home page: when a load completes, it stretches page.topImage to
 * the full screen width.
 */
package com.jaldania.screen.commonwealUnition;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.jaldania.util.ImageViewStretcher;
import com.jaldania.util.SysInfo;

class CommonwealHomeImageListener extends SimpleImageLoadingListener {
	final CommonwealHomePage page;
	
	CommonwealHomeImageListener(CommonwealHomePage page) {
		this.page = page;
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		
		int sw = SysInfo.getScreenWidth();
		// The target is the page's topImage field, not the view argument, so the resize hits that
		// field whichever view finished loading.
		ImageViewStretcher.stretchToWidth(page.topImage, sw);
	}
}
