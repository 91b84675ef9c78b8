/*
 * Computes where an image appears when shrunk to fit a target box with its aspect ratio kept and
 * centred in that box; an image that already fits both sides keeps its size. Both public methods
 * feed computeFitRect, one with raw sizes and one with a bitmap and the view's current size.
 */
package com.jaldania.screen.image.crop;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

/**
 * 计算图片在容器内等比缩放并居中后的显示区域
 */
public class FitRectCalculator {

    public static Rect fitRect(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
        return computeFitRect(sourceWidth,
                sourceHeight, targetWidth, targetHeight);
    }

    public static Rect fitBitmapToView(Bitmap bitmap, View view) {
        return computeFitRect(bitmap.getWidth(), bitmap.getHeight(), view.getWidth(), view.getHeight());
    }

    private static Rect computeFitRect(int srcW, int srcH, int tgtW, int tgtH) {
        // Infinity marks an axis that needs no shrinking, so the smaller finite rate decides the
        // scale.
        double rateW = Double.POSITIVE_INFINITY;
        double rateH = Double.POSITIVE_INFINITY;
        if (tgtW < srcW) {
            rateW = (double) tgtW / srcW;
        }
        if (tgtH < srcH) {
            rateH = (double) tgtH / srcH;
        }
        double actualW;
        double actualH;
        if (rateW == Double.POSITIVE_INFINITY && rateH == Double.POSITIVE_INFINITY) {
            actualW = srcW;
            actualH = srcH;
        } else if (rateW <= rateH) {
            actualW = tgtW;
            actualH = srcH * actualW / srcW;
        } else {
            actualH = tgtH;
            actualW = srcW * actualH / srcH;
        }
        int x;
        int y;
        // In that example actualW equals tgtW, so x is 0 and y is (1000 - 500) / 2 = 250, giving
        // Rect(0, 250, 1000, 750).
        if (actualW == tgtW) {
            x = 0;
            y = (int) Math.round((tgtH - actualH) / 2.0);
        } else if (actualH == tgtH) {
            x = (int) Math.round((tgtW - actualW) / 2.0);
            y = 0;
        } else {
            x = (int) Math.round((tgtW - actualW) / 2.0);
            y = (int) Math.round((tgtH - actualH) / 2.0);
        }
        // Offsets are rounded to nearest while width and height are rounded up with Math.ceil.
        return new Rect(x, y, x + (int) Math.ceil(actualW), y + (int) Math.ceil(actualH));
    }

}
