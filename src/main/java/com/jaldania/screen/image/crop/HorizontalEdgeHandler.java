/*
 * Moves the top or bottom edge of the crop frame and, with a target aspect ratio, widens or
 * narrows the frame equally on both sides so its width fits the new height. If the left or right
 * edge then comes within snapRadius of the image rectangle, it is snapped there, the other side is
 * offset and the dragged edge is adjusted again for the ratio.
 */
package com.jaldania.screen.image.crop;

import android.graphics.Rect;

/**
 * 拖动上下水平边的监听
 */
class HorizontalEdgeHandler extends GripHandler {

    private CropEdge edge;

    HorizontalEdgeHandler(CropEdge edge) {
        super(edge, null);
        this.edge = edge;
    }

    @Override
    void adjust(float x, float y, float targetAspectRatio, Rect imageRect, float snapRadius) {

        edge.adjust(x, y, imageRect, snapRadius, targetAspectRatio);

        // Adjust the opposite edge to match the target aspect ratio
        float left = CropEdge.LEFT.getValue();
        float top = CropEdge.TOP.getValue();
        float right = CropEdge.RIGHT.getValue();
        float bottom = CropEdge.BOTTOM.getValue();

        float targetWidth = AspectRatioUtil.calculateWidth(top, bottom, targetAspectRatio);
        float currentWidth = right - left;
        // Half the width change goes to each side; e.g. a target width of 300 and current width of
        // 200 give dw 50, moving left out by 50 and right out by 50.
        float dw = (targetWidth - currentWidth) / 2;

        CropEdge.LEFT.setValue(left - dw);
        CropEdge.RIGHT.setValue(right + dw);

        // 是否接近边缘变量
        if (CropEdge.LEFT.isNearEdge(imageRect, snapRadius) && !this.edge.isConstrainedBy(CropEdge.LEFT, imageRect, targetAspectRatio)) {
            float adjustedRight = CropEdge.LEFT.snapToRect(imageRect);
            CropEdge.RIGHT.offset(-adjustedRight);
            this.edge.applyAspect(targetAspectRatio);
        }

        // 是否接近边缘变量
        if (CropEdge.RIGHT.isNearEdge(imageRect, snapRadius) && !this.edge.isConstrainedBy(CropEdge.RIGHT, imageRect, targetAspectRatio)) {
            float adjustedRight = CropEdge.RIGHT.snapToRect(imageRect);
            CropEdge.LEFT.offset(-adjustedRight);
            this.edge.applyAspect(targetAspectRatio);
        }

    }

}
