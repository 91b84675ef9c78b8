package com.jaldania.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;

public class BlurCache {
    private LruCache<String, Bitmap> cache;
    private JNIRender renderer = new JNIRender();

    public BlurCache(Context context) {
        // The capacity in KB is one eighth of the heap limit. For example, a 64 MB limit gives
        // 65536 KB and a cache of 8192 KB, in the units BitmapSizeCache counts.
        int memory = (int) (Runtime.getRuntime().maxMemory()/1024);
        int cacheSize = memory/8;
        cache = new BitmapSizeCache(this, cacheSize);
        DebugLog.verbose("", "maxMemory:" + memory+"; cacheSize:"+cacheSize);
    }
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null; 
        try{
            bitmap = Bitmap.createBitmap(
                    drawable.getIntrinsicWidth(),  
                    drawable.getIntrinsicHeight(),  
                    Bitmap.Config.ARGB_8888);  
            Canvas canvas = new Canvas(bitmap);  
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());  
            drawable.draw(canvas);  
        } catch( OutOfMemoryError e ) { 
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }
    private Bitmap getCached(String key) {
        return cache.get(key);
    }
    
    private void putCached(String key, Bitmap bitmap) {
        // An existing entry for a key is kept, and a second put for the same key is ignored.
        if ( getCached(key)==null ) {
            cache.put(key, bitmap);
        }
    }
    
    // Downscales by level and blurs natively; the result is cached per input and level.
    public Bitmap blur(Bitmap inputBitmap, int level) {
        Bitmap bitmap = null;
        if ( inputBitmap == null || inputBitmap.getWidth() <= 0 || inputBitmap.getHeight() <= 0 )
            return bitmap;
        BitmapDrawable drawable = new BitmapDrawable(inputBitmap);
        bitmap = drawableToBitmap(drawable);
        // Levels above 10 are clamped to 10. Level 0 or below returns the unblurred ARGB_8888
        // copy.
        if ( level > 10 )
            level = 10;
        else if ( level <= 0 )
            return bitmap;
        // Level 1 scales to 70%, level 2 to 50%, and levels 3 to 10 to 20%.
        float scalex = 0.2f;
        if ( level == 1 ) 
            scalex = 0.7f;
        else if ( level == 2 )
            scalex = 0.5f;
        // Integer arithmetic runs before conversion, so level 1 gives radius 1, level 5 gives 6
        // and level 10 gives 12.
        float radius = level*12/10;
        int newWidth = Math.round(bitmap.getWidth() * scalex);
        int newHeight = Math.round(bitmap.getHeight() * scalex);
        DebugLog.info("", "scale:"+scalex+"; radius:"+radius);
        // The key is the input bitmap's identity and generation together with the level.
        String key = String.format("%d_%d_%d", System.identityHashCode(inputBitmap),
                inputBitmap.getGenerationId(), level);
        Bitmap outputBitmap = getCached(key);

        if ( outputBitmap == null ) {
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
            // The scaled bitmap is the blur source and a mutable copy is the target. The copy is
            // cached before it is blurred in place, then the source is recycled.
            outputBitmap = scaledBitmap.copy(scaledBitmap.getConfig(), true);
            putCached(key, outputBitmap);
            Bitmap radisuBitmap = scaledBitmap;
            renderer.blur(radius, radisuBitmap, outputBitmap);

            radisuBitmap.recycle();
        } else {
            DebugLog.info("", "get outputBitmap "+ level +" from cache");
        }
        return outputBitmap;
    }
}
