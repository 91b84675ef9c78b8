package com.jaldania.screen.image.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 图片裁剪控件：shows a bitmap (turned by the rotation asked for, shrunk to fit and centred) with a
 * CropOverlayView on top. While cropping is on, the window can be dragged and the cropped image is
 * the part of the shown bitmap under it; with cropping off it is the whole shown bitmap. Setting
 * a bitmap or rotating puts the window back over the whole image.
 */
public class CropImageView extends FrameLayout {

    private final ImageView imageView;
    private final CropOverlayView overlayView;

    private Bitmap bitmap;
    private Bitmap shownBitmap;
    private int degrees;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        overlayView = new CropOverlayView(context);
        addView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Mode 0 shows no crop window; any other mode shows it and lets it be dragged. */
    public void setCropMode(int mode) {
        overlayView.setCropEnabled(mode != 0);
    }

    public void setCropEnabled(boolean enabled) {
        overlayView.setCropEnabled(enabled);
    }

    public void setGridVisible(boolean visible) {
        overlayView.setGuidelines(visible ? 2 : 0);
    }

    /** 0 no guidelines, 1 while dragging, 2 always. */
    public void setGuidelines(int mode) {
        overlayView.setGuidelines(mode);
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        overlayView.setAspectRatio((float) aspectRatioX / aspectRatioY);
    }

    public void setFreeCrop(boolean free) {
        CropOverlayView.setFixAspectRatio(!free);
    }

    public void setOverlayColor(int color) {
        overlayView.setOverlayColor(color);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.degrees = 0;
        showBitmap(bitmap);
    }

    /** Turns the image by the given degrees (clockwise positive) on top of earlier turns. */
    public void rotateImage(int degrees) {
        if (bitmap == null) {
            return;
        }
        this.degrees = ((this.degrees + degrees) % 360 + 360) % 360;
        if (this.degrees == 0) {
            showBitmap(bitmap);
        } else {
            Matrix matrix = new Matrix();
            matrix.postRotate(this.degrees);
            showBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
        }
    }

    public void rotate(int degrees) {
        rotateImage(degrees);
    }

    public Bitmap getCroppedBitmap() {
        return getCroppedImage();
    }

    public Bitmap getCroppedImage() {
        if (shownBitmap == null) {
            return null;
        }
        Rect imageRect = overlayView.getImageRect();
        if (!overlayView.isCropEnabled() || imageRect.width() <= 0 || imageRect.height() <= 0) {
            return shownBitmap;
        }
        float scaleX = (float) shownBitmap.getWidth() / imageRect.width();
        float scaleY = (float) shownBitmap.getHeight() / imageRect.height();
        int x = clamp(Math.round((CropEdge.LEFT.getValue() - imageRect.left) * scaleX), 0, shownBitmap.getWidth() - 1);
        int y = clamp(Math.round((CropEdge.TOP.getValue() - imageRect.top) * scaleY), 0, shownBitmap.getHeight() - 1);
        int width = clamp(Math.round(CropEdge.getWidth() * scaleX), 1, shownBitmap.getWidth() - x);
        int height = clamp(Math.round(CropEdge.getHeight() * scaleY), 1, shownBitmap.getHeight() - y);
        return Bitmap.createBitmap(shownBitmap, x, y, width, height);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    private void showBitmap(Bitmap b) {
        shownBitmap = b;
        imageView.setImageBitmap(b);
        updateImageRect();
    }

    private void updateImageRect() {
        if (shownBitmap != null && getWidth() > 0 && getHeight() > 0) {
            overlayView.setImageRect(FitRectCalculator.fitBitmapToView(shownBitmap, this));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateImageRect();
    }
}
