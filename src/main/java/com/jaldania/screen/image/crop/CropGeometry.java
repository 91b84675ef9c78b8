/*
 * Geometry helpers for touching the crop frame: findGripAt maps a touch point to the part of the
 * frame it grabs, getGripOffset gives the distance from the touch to that part, and getTouchRadius
 * gives the pixel tolerance for the hit tests. All coordinates share the pixel space of the frame
 * edges passed in. Whether a touch inside the frame counts as a move before or after the edge
 * tests depends on CropOverlayView's fixed aspect ratio flag.
 */
package com.jaldania.screen.image.crop;

import android.content.Context;
import android.util.Pair;
import android.util.TypedValue;

public class CropGeometry {

    public static float getTouchRadius(Context context) {
        // Converts 24 dp to pixels for the current display, e.g. 48 px at a density of 2.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics());
    }

    /**
     * 获取选定网格句柄的偏移量
     */
    public static Pair<Float, Float> getGripOffset(CropGrip pressedHandle, float touchX, float touchY, float left, float top, float right, float bottom) {

        float offsetX=0;
        float offsetY=0;

        // Returns null for no grip; otherwise the result is the grabbed edge, corner or frame
        // centre minus the touch point, so adding it to a later touch keeps the grip at the same
        // distance from the finger. Example: LEFT with left 100 and touchX 110 gives (-10, 0), and
        // a later touch at 150 then maps to 140.
        if (pressedHandle == null) {
            return null;
        } else if (pressedHandle == CropGrip.LEFT) {
            offsetX = left - touchX;
            offsetY = 0;
        } else if (pressedHandle == CropGrip.RIGHT) {
            offsetX = right - touchX;
            offsetY = 0;
        } else if (pressedHandle == CropGrip.TOP) {
            offsetX = 0;
            offsetY = top - touchY;
        } else if (pressedHandle == CropGrip.BOTTOM) {
            offsetX = 0;
            offsetY = bottom - touchY;
        } else if (pressedHandle == CropGrip.CENTER) {
            // CENTER measures from the frame's midpoint, e.g. left 0 and right 200 give focusX
            // 100.
            final float focusX = (right + left) / 2;
            final float focusY = (top + bottom) / 2;

            offsetX = (focusX - touchX);
            offsetY = (focusY - touchY);
        } else if (pressedHandle == CropGrip.TOP_LEFT) {
            offsetX = left - touchX;
            offsetY = top - touchY;
        } else if (pressedHandle == CropGrip.TOP_RIGHT) {
            offsetX = right - touchX;
            offsetY = top - touchY;
        } else if (pressedHandle == CropGrip.BOTTOM_LEFT) {
            offsetX = left - touchX;
            offsetY = bottom - touchY;
        } else if (pressedHandle == CropGrip.BOTTOM_RIGHT) {
            offsetX = right - touchX;
            offsetY = bottom - touchY;
        }
        return new Pair<Float, Float>(offsetX, offsetY);

    }

    public static CropGrip findGripAt(float x, float y, float left, float top, float right, float bottom,
                                      float touchRadius) {

        CropGrip pressedHandle;

        // Corners are tested first, so a touch within the radius of both a corner and an edge
        // picks the corner.
        if (isNear(x, y, left, top, touchRadius)) {
            pressedHandle = CropGrip.TOP_LEFT;
        } else if (isNear(x, y, right, top, touchRadius)) {
            pressedHandle = CropGrip.TOP_RIGHT;
        } else if (isNear(x, y, left, bottom, touchRadius)) {
            pressedHandle = CropGrip.BOTTOM_LEFT;
        } else if (isNear(x, y, right, bottom, touchRadius)) {
            pressedHandle = CropGrip.BOTTOM_RIGHT;
        } else if (isInsideRect(x, y, left, top, right, bottom) && isFreeCrop()) {
            pressedHandle = CropGrip.CENTER;
        } else if (isOnTopEdge(x, y, left, right, top, touchRadius)) {
            pressedHandle = CropGrip.TOP;
        } else if (isOnTopEdge(x, y, left, right, bottom, touchRadius)) {
            pressedHandle = CropGrip.BOTTOM;
        } else if (isOnLeftEdge(x, y, left, top, bottom, touchRadius)) {
            pressedHandle = CropGrip.LEFT;
        } else if (isOnLeftEdge(x, y, right, top, bottom, touchRadius)) {
            pressedHandle = CropGrip.RIGHT;
        } else if (isInsideRect(x, y, left, top, right, bottom) && !isFreeCrop()) {
            pressedHandle = CropGrip.CENTER;
        } else {
            // null means the touch hits no part of the frame.
            pressedHandle = null;
        }

        return pressedHandle;

    }

    /**
     * 当前是否允许自由裁剪
     */
    private static boolean isFreeCrop() {
        return !CropOverlayView.isFixAspectRatio();
    }

    /**
     * 点击点x，y 是否在 x xNear，y yNear 感觉半径touchRadius内
     */
    private static boolean isNear(float x, float y, float xNear, float yNear, float touchRadius) {
        // A square tolerance box, not a circle: each axis is checked on its own, so a point
        // touchRadius away on both axes still counts.
        return (Math.abs(x - xNear) <= touchRadius) && (Math.abs(y - yNear) <= touchRadius);
    }

    /**
     * 是否在水平边上
     */
    private static boolean isOnTopEdge(float x, float y, float left, float right, float edgeY, float touchRadius) {

        // x must lie strictly between the ends, so a touch beyond a corner gets no edge grip
        // unless a corner test already caught it.
        return (x > left) && (x < right) && (Math.abs(y - edgeY) <= touchRadius);
    }

    /**
     * 是否在竖直边上
     */
    private static boolean isOnLeftEdge(float x, float y, float edgeX, float top, float bottom, float touchRadius) {

        return (Math.abs(x - edgeX) <= touchRadius) && (y > top) && (y < bottom);
    }

    /**
     * 是否在内矩形内
     */
    private static boolean isInsideRect(float x, float y, float left, float top, float right, float bottom) {

        // Strict comparisons leave points exactly on the border outside the rect.
        return (x > left) && (x < right) && (y > top) && (y < bottom);
    }


}
