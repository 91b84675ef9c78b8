/*
 * Builds the Paint objects and fixed sizes used to draw the crop frame: a translucent white for
 * thin lines and thick strokes, a dark translucent fill from createShadowPaint and an opaque white
 * stroke. Widths given in dp are converted to pixels from the context's display metrics, while
 * getBorderWidth and getHandleSize return fixed raw numbers. toInvertedHex turns a colour into the
 * hex string of its RGB inverse.
 */
package com.jaldania.screen.image.crop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;

/**
 * 裁剪框绘制所用的画笔
 */
public class CropPaints {

    /**
     * Parsed as #AARRGGBB by Color.parseColor, so the first byte is the alpha.
     */
    private static String overlayColor = "#AAFFFFFF";

    public static Paint createThinPaint() {
        Paint cornerPaint = new Paint();
        cornerPaint.setColor(Color.parseColor(overlayColor));
        cornerPaint.setStrokeWidth(1);
        return cornerPaint;
    }

    public static Paint createStrokePaint(Context context) {
        // 3 dp converted to pixels, e.g. 6 px at a density of 2.0.
        float mCornerThickness = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics());
        Paint paint = new Paint();
        paint.setColor(Color.parseColor(overlayColor));
        paint.setStrokeWidth(mCornerThickness);
        paint.setStyle(Paint.Style.STROKE);
        return paint;
    }

    public static float getBorderWidth() {
        return 3.0f;
    }

    public static float getHandleSize() {
        return 5f;
    }


    public static Paint createShadowPaint(Context context) {
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#B0000000"));
        return paint;
    }

    public static Paint createWhiteStrokePaint(Context context) {
        // 5 dp converted to pixels, e.g. 10 px at a density of 2.0.
        float mCornerThickness = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(mCornerThickness);
        paint.setStyle(Paint.Style.STROKE);
        return paint;
    }


    /**
     * Inverts each RGB channel as 255 minus its value and returns an opaque #FFRRGGBB string with
     * each channel padded to two hex digits; e.g. a channel of 0x0F becomes 240, written f0, and
     * 0xF5 becomes 10, written 0a. The substring offsets require Integer.toHexString to return
     * eight digits, that is an alpha of at least 0x10.
     */
    public static String toInvertedHex(int color) {
        // alpha is ignored
        Integer.toHexString(color).substring(0, 2);
        String r = Integer.toHexString(color).substring(2, 4);
        String g = Integer.toHexString(color).substring(4, 6);
        String b = Integer.toHexString(color).substring(6, 8);

        int invertedR = 255 - Integer.parseInt(r, 16);
        int invertedG = 255 - Integer.parseInt(g, 16);
        int invertedB = 255 - Integer.parseInt(b, 16);

        return "#FF" + (invertedR < 16 ? "0" + Integer.toHexString(invertedR) : Integer.toHexString(invertedR))
                + (invertedG < 16 ? "0" + Integer.toHexString(invertedG) : Integer.toHexString(invertedG))
                + (invertedB < 16 ? "0" + Integer.toHexString(invertedB) : Integer.toHexString(invertedB));
    }
}
