package com.jaldania.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapSizeCache extends LruCache<String, Bitmap> {

    final BlurCache owner;
    BitmapSizeCache(BlurCache blurCache, int i) {
        super(i);
        owner = blurCache;
    }
    
    protected int sizeOfBitmap(String key, Bitmap bitmap) {
        // The size is counted in KB, the unit of BlurCache's capacity. A 200x200 ARGB_8888 bitmap
        // counts 156.
        return bitmap.getByteCount()/1024;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return sizeOfBitmap(key, value);
    }
}
