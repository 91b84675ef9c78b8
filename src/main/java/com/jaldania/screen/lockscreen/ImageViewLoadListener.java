/*
 * Places a content-view image once it has loaded. Its height is scaled to the ImageView's width to
 * keep the aspect ratio, with a 20 dp bottom margin. If the view has not been laid out yet, the
 * listener waits for the first layout that gives a positive width and then runs itself again.
 * Cancel, failure and start events leave the view unchanged.
 */
package com.jaldania.screen.lockscreen;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.jaldania.util.JustifyTextView;

class ImageViewLoadListener implements ImageLoadingListener {

	final LockScreenContentView owner;
	final ImageView imageView;
	
	ImageViewLoadListener(LockScreenContentView owner, ImageView imageView) {
		this.owner = owner;
		this.imageView = imageView;
	}
	
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (!loadedImage.isRecycled()) {
			// Before the first layout the view has no width yet, so wait for it.
			if (imageView.getWidth() == 0) {
				final String uri = imageUri;
				final View target = view;
				final Bitmap image = loadedImage;
				// The layout listener removes itself before re-entering, so it fires once per
				// load, and the repeated call then sees a non-zero width.
				imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
					@Override
					public void onLayoutChange(View v, int left, int top, int right, int bottom,
							int oldLeft, int oldTop, int oldRight, int oldBottom) {
						if (right - left > 0) {
							v.removeOnLayoutChangeListener(this);
							onLoadingComplete(uri, target, image);
						}
					}
				});
				return;
			}
			// Multiplication comes before division, so integer truncation happens once. Example: a
			// 400x300 bitmap in a 1080 px wide view gives h = 300*1080/400 = 810.
			int h = loadedImage.getHeight() * imageView.getWidth() / loadedImage.getWidth();
			// The params are LinearLayout's, so the image view's parent has to be a LinearLayout
			// for them to apply.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, h);
			
			param.bottomMargin = JustifyTextView.dip2px(owner.context, 20);

			imageView.setLayoutParams(param);
			imageView.setImageBitmap(loadedImage);
			imageView.requestLayout();
		}
	}
	
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}
}
