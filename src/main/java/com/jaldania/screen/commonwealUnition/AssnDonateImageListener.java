/*
 * Loading callback for assnDonates rows in DonateListAdapter that are fetched without a bound
 * view. It shows the icon_donate_load_bg placeholder when loading starts, and on completion it
 * sets the bitmap on the ImageView captured at construction; the view argument is not used. Failed
 * or cancelled loads do nothing, so the placeholder stays.
 */
package com.jaldania.screen.commonwealUnition;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.jaldania.screen.R;

class AssnDonateImageListener implements ImageLoadingListener {
	
	final DonateListAdapter adapter;
	final ImageView imageView;

	AssnDonateImageListener(DonateListAdapter adapter, 
			ImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
	}
	
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		imageView.setImageBitmap(loadedImage);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		 
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		imageView.setImageResource(R.drawable.icon_donate_load_bg);
	}
}
