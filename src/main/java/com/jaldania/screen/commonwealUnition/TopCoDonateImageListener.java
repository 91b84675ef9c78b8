/*
 * Completion listener for the personal-mode banner in DonateListAdapter when its image had to be
 * fetched. After the default handling, it stretches the captured ImageView to screen width,
 * matching the synchronous cache-hit path.
 */
package com.jaldania.screen.commonwealUnition;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.jaldania.util.ImageViewStretcher;
import com.jaldania.util.SysInfo;

class TopCoDonateImageListener extends SimpleImageLoadingListener {
	
	final DonateListAdapter adapter;
	final ImageView imageView;

	TopCoDonateImageListener(DonateListAdapter adapter, 
			ImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		
		ImageViewStretcher.stretchToWidth(imageView, SysInfo.getScreenWidth());
	}
}
