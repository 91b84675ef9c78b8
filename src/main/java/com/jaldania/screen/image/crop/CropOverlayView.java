package com.jaldania.screen.image.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 裁剪框：draws the crop window held in CropEdge over the image (shade outside it, border, corner
 * marks and the 3x3 guidelines) and lets the user drag its corners, edges or the whole window
 * within the image rect. A fixed aspect ratio, when set, is shared by every window (CropGeometry
 * reads it statically).
 */
public class CropOverlayView extends View {

    /** Guidelines: 0 never, 1 while dragging, 2 always. */
    private static final int GUIDELINES_ON_TOUCH = 1;
    private static final int GUIDELINES_ON = 2;

    private static boolean fixAspectRatio = false;

    private final Paint borderPaint;
    private final Paint guidelinePaint;
    private final Paint shadowPaint;
    private final Paint cornerPaint;
    private final float touchRadius;
    private final float snapRadius;

    private Rect imageRect = new Rect();
    private float aspectRatio = 1f;
    private int guidelines = 0;
    private boolean cropEnabled = false;

    private CropGrip pressedGrip;
    private Pair<Float, Float> gripOffset;

    public CropOverlayView(Context context) {
        this(context, null);
    }

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint = CropPaints.createStrokePaint(context);
        guidelinePaint = CropPaints.createThinPaint();
        shadowPaint = CropPaints.createShadowPaint(context);
        cornerPaint = CropPaints.createWhiteStrokePaint(context);
        touchRadius = CropGeometry.getTouchRadius(context);
        snapRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics());
    }

    public static boolean isFixAspectRatio() {
        return fixAspectRatio;
    }

    static void setFixAspectRatio(boolean fixed) {
        fixAspectRatio = fixed;
    }

    void setAspectRatio(float ratio) {
        aspectRatio = ratio;
    }

    void setGuidelines(int mode) {
        guidelines = mode;
        invalidate();
    }

    void setCropEnabled(boolean enabled) {
        cropEnabled = enabled;
        pressedGrip = null;
        invalidate();
    }

    boolean isCropEnabled() {
        return cropEnabled;
    }

    void setOverlayColor(int color) {
        borderPaint.setColor(color);
        guidelinePaint.setColor(color);
        invalidate();
    }

    Rect getImageRect() {
        return imageRect;
    }

    /** Takes the rect the image fills and puts the window back over all of it (or the largest part with the fixed ratio). */
    void setImageRect(Rect rect) {
        imageRect = new Rect(rect);
        resetCropWindow();
    }

    void resetCropWindow() {
        float left = imageRect.left;
        float top = imageRect.top;
        float right = imageRect.right;
        float bottom = imageRect.bottom;
        if (fixAspectRatio && imageRect.width() > 0 && imageRect.height() > 0) {
            if (AspectRatioUtil.calculateAspectRatio(left, top, right, bottom) > aspectRatio) {
                float width = AspectRatioUtil.calculateWidth(top, bottom, aspectRatio);
                left = imageRect.exactCenterX() - width / 2;
                right = left + width;
            } else {
                float height = AspectRatioUtil.calculateHeight(left, right, aspectRatio);
                top = imageRect.exactCenterY() - height / 2;
                bottom = top + height;
            }
        }
        CropEdge.LEFT.setValue(left);
        CropEdge.TOP.setValue(top);
        CropEdge.RIGHT.setValue(right);
        CropEdge.BOTTOM.setValue(bottom);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!cropEnabled) {
            return;
        }
        float left = CropEdge.LEFT.getValue();
        float top = CropEdge.TOP.getValue();
        float right = CropEdge.RIGHT.getValue();
        float bottom = CropEdge.BOTTOM.getValue();

        // shade the image outside the window
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, top, shadowPaint);
        canvas.drawRect(imageRect.left, bottom, imageRect.right, imageRect.bottom, shadowPaint);
        canvas.drawRect(imageRect.left, top, left, bottom, shadowPaint);
        canvas.drawRect(right, top, imageRect.right, bottom, shadowPaint);

        if (guidelines == GUIDELINES_ON || (guidelines == GUIDELINES_ON_TOUCH && pressedGrip != null)) {
            float thirdWidth = CropEdge.getWidth() / 3;
            float thirdHeight = CropEdge.getHeight() / 3;
            for (int i = 1; i <= 2; i++) {
                canvas.drawLine(left + thirdWidth * i, top, left + thirdWidth * i, bottom, guidelinePaint);
                canvas.drawLine(left, top + thirdHeight * i, right, top + thirdHeight * i, guidelinePaint);
            }
        }

        canvas.drawRect(left, top, right, bottom, borderPaint);

        float corner = touchRadius / 2;
        canvas.drawLine(left, top, left + corner, top, cornerPaint);
        canvas.drawLine(left, top, left, top + corner, cornerPaint);
        canvas.drawLine(right, top, right - corner, top, cornerPaint);
        canvas.drawLine(right, top, right, top + corner, cornerPaint);
        canvas.drawLine(left, bottom, left + corner, bottom, cornerPaint);
        canvas.drawLine(left, bottom, left, bottom - corner, cornerPaint);
        canvas.drawLine(right, bottom, right - corner, bottom, cornerPaint);
        canvas.drawLine(right, bottom, right, bottom - corner, cornerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!cropEnabled || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float left = CropEdge.LEFT.getValue();
                float top = CropEdge.TOP.getValue();
                float right = CropEdge.RIGHT.getValue();
                float bottom = CropEdge.BOTTOM.getValue();
                pressedGrip = CropGeometry.findGripAt(event.getX(), event.getY(), left, top, right, bottom, touchRadius);
                if (pressedGrip == null) {
                    return false;
                }
                gripOffset = CropGeometry.getGripOffset(pressedGrip, event.getX(), event.getY(), left, top, right, bottom);
                getParent().requestDisallowInterceptTouchEvent(true);
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (pressedGrip == null) {
                    return false;
                }
                float x = event.getX() + gripOffset.first;
                float y = event.getY() + gripOffset.second;
                if (fixAspectRatio) {
                    pressedGrip.adjust(x, y, aspectRatio, imageRect, snapRadius);
                } else {
                    pressedGrip.adjust(x, y, imageRect, snapRadius);
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedGrip == null) {
                    return false;
                }
                pressedGrip = null;
                invalidate();
                return true;
        }
        return false;
    }
}
