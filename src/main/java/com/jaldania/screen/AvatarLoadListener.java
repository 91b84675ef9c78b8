package com.jaldania.screen;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Loads the URL avatar into the left menu. Once it is shown, the "tap to set" hint is hidden and
 * the round border shown, as for a local photo; a failed load leaves the hint.
 */
class AvatarLoadListener implements ImageLoadingListener {
    final MainActivity activity;

    AvatarLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        this.activity.avatarHintText.setVisibility(View.INVISIBLE);
        this.activity.avatarBorder.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
