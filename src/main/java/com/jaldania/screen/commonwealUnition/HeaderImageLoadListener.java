/*
 * Once the header image has loaded, lets the default listener handle it first and then stretches
 * UnitionHomePage's topImage to the screen width, acting on the page's field rather than the view
 * argument.
 */
package com.jaldania.screen.commonwealUnition;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.jaldania.util.ImageViewStretcher;
import com.jaldania.util.SysInfo;

class HeaderImageLoadListener extends SimpleImageLoadingListener {

	final UnitionHomePage page;
	
	HeaderImageLoadListener(UnitionHomePage page) {
		this.page = page;
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		
		ImageViewStretcher.stretchToWidth(page.topImage, SysInfo.getScreenWidth());
	}

}
