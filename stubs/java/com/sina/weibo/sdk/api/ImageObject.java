/* Stand-in for the Sina Weibo SDK's image part of a share (com.sina.weibo.sdk.api.ImageObject). */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
    public Bitmap image;

    public void setImageObject(Bitmap bitmap) {
        this.image = bitmap;
    }
}
