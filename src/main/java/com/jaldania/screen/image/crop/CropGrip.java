/*
 * Lists the nine parts of the crop frame a touch can grab, each bound to the GripHandler that
 * moves the matching edges: two edges for a corner, one for a side, and a move handler for the
 * centre. The two adjust overloads forward to that handler, with or without a target aspect ratio.
 */
package com.jaldania.screen.image.crop;

import android.graphics.Rect;

/**
 * 枚举：裁剪网格句柄
 */
public enum CropGrip {

    TOP_LEFT(new CornerResizeHandler(CropEdge.TOP, CropEdge.LEFT)),
    TOP_RIGHT(new CornerResizeHandler(CropEdge.TOP, CropEdge.RIGHT)),
    BOTTOM_LEFT(new CornerResizeHandler(CropEdge.BOTTOM, CropEdge.LEFT)),
    BOTTOM_RIGHT(new CornerResizeHandler(CropEdge.BOTTOM, CropEdge.RIGHT)),
    LEFT(new CropVerticalEdgeHandler(CropEdge.LEFT)),
    TOP(new HorizontalEdgeHandler(CropEdge.TOP)),
    RIGHT(new CropVerticalEdgeHandler(CropEdge.RIGHT)),
    BOTTOM(new HorizontalEdgeHandler(CropEdge.BOTTOM)),
    CENTER(new RectMoveHandler());

    // Instance variables ----------------------------------------------------------
    private GripHandler handler;

    /**
     * Each constant keeps one handler instance for the enum's lifetime, so any state inside it is
     * shared by every use of that grip.
     */
    CropGrip(GripHandler handler) {
        this.handler = handler;
    }

    /**
     * 根据纵横比对此网格句柄进行调整
     */
    public void adjust(float x, float y, float targetAspectRatio, Rect imageRect, float snapRadius) {
        handler.adjust(x, y, targetAspectRatio, imageRect, snapRadius);
    }

    /**
     * 按自由比例调整此网格句柄
     */
    public void adjust(float x, float y, Rect imageRect, float snapRadius) {
        handler.adjust(x, y, imageRect, snapRadius);
    }

}
