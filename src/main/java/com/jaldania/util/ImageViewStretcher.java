package com.jaldania.util;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class ImageViewStretcher {

    /**
     * Sets the view's layout width to width and picks a height that keeps the image's aspect
     * ratio. Does nothing if the view, its layout params or its drawable is missing, or if width
     * is not positive.
     */
    public static void stretchToWidth(ImageView imageView, int width) {
        if (imageView == null) {
            DebugLog.error("ImageViewStretch", "invalid ImageView");
            return;
        }

        if (width <= 0) {
            DebugLog.error("ImageViewStretch", String.format("invalid width %d", width));
            return;
        }

        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        if (lp == null) {
            DebugLog.error("ImageViewStretch", "get LayoutParams from ImageView failed");
            return;
        }

        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            DebugLog.error("ImageViewStretch", "get drawable from ImageView failed");
            return;
        }

        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof NinePatchDrawable) {
            DebugLog.verbose("ImageViewStretch", "drawable is NinePatchDrawable");
            int pixalFormat = drawable.getOpacity();
            bitmap = Bitmap.createBitmap(
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    pixalFormat != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565
            );
        }

        if (bitmap == null) {
            DebugLog.error("ImageViewStretch", "get bitmap from ImageView failed");
            return;
        }
        DebugLog.debug("ImageViewStretch", String.format("image dimension -> width: %d, height %d",
                bitmap.getWidth(), bitmap.getHeight()));
        lp.width = width;
        // Integer division truncates. Width 720 with a 400x300 bitmap gives 720*300/400 = 540.
        lp.height = lp.width * bitmap.getHeight() / bitmap.getWidth();

        // Setting the params again is what makes the view re-measure with the new size.
        imageView.setLayoutParams(lp);
        DebugLog.debug("ImageViewStretch", String.format("adjust ImageView -> width: %d, height %d",
                lp.width, lp.height));
    }
}
