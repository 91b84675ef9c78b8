/*
 * Base for the objects that move crop frame edges while a grip is dragged. Each handler holds up
 * to two CropEdge values and one EdgePair object that it reuses; the free-ratio adjust moves the
 * pair's edges to the touch point, and subclasses supply the fixed-ratio adjust. selectEdges
 * reorders that same pair in place, based on the ratio the frame would have with the touch point
 * standing in for the dragged edges.
 */
package com.jaldania.screen.image.crop;

import android.graphics.Rect;

/**
 * 监听者 用于在用户触摸或者拖动裁剪框边缘时 调整裁剪框
 */
abstract class GripHandler {
    // Instance variables ----------------------------------------------------------
    private CropEdge firstEdge;
    private CropEdge secondEdge;

    /**
     * Created once and changed in place by selectEdges, so every caller gets the same object back.
     */
    private EdgePair edgePair;

    GripHandler(CropEdge firstEdge, CropEdge secondEdge) {
        this.firstEdge = firstEdge;
        this.secondEdge = secondEdge;
        this.edgePair = new EdgePair(this.firstEdge, this.secondEdge);
    }

    EdgePair getEdgePair() {
        return edgePair;
    }

    // 以触摸点代替被拖动的边，计算裁剪框的纵横比
    private float distanceToCorner(float touchX, float touchY) {
        // Only edges named by this handler take the touch coordinate and the rest keep their
        // current values; e.g. a TOP and LEFT handler uses (touchX, touchY, RIGHT, BOTTOM).
        float leftX = this.secondEdge == CropEdge.LEFT ? touchX : CropEdge.LEFT.getValue();
        float topY = this.firstEdge == CropEdge.TOP ? touchY : CropEdge.TOP.getValue();
        float rightX = this.secondEdge == CropEdge.RIGHT ? touchX : CropEdge.RIGHT.getValue();
        float bottomY = this.firstEdge == CropEdge.BOTTOM ? touchY : CropEdge.BOTTOM.getValue();

        return AspectRatioUtil.calculateAspectRatio(leftX, topY, rightX, bottomY);
    }

    EdgePair selectEdges(float x, float y, float snapRadius) {
        float oppositeCornerDistance = distanceToCorner(x, y);

        // The ratio from distanceToCorner is compared with snapRadius: above it the pair becomes
        // (second, first), otherwise it keeps constructor order.
        if (oppositeCornerDistance > snapRadius) {
            this.edgePair.first = this.secondEdge;
            this.edgePair.second = this.firstEdge;
        } else {
            this.edgePair.first = this.firstEdge;
            this.edgePair.second = this.secondEdge;
        }

        return this.edgePair;
    }

    /**
     * 在水平和垂直方向调整此处理程序的边缘对
     */
    void adjust(float x, float y, Rect imageRect, float snapRadius) {

        EdgePair edges = getEdgePair();

        CropEdge horizontalEdge = edges.first;
        CropEdge verticalEdge = edges.second;

        // A side handler has a null second edge, so only one edge moves; this free-ratio path
        // passes 1f as the ratio argument.
        if (horizontalEdge != null) {
            horizontalEdge.adjust(x, y, imageRect, snapRadius, 1f);
        }

        if (verticalEdge != null) {
            verticalEdge.adjust(x, y, imageRect, snapRadius, 1f);
        }

    }

    abstract void adjust(float x, float y, float targetAspectRatio, Rect imageRect, float snapRadius);

}
