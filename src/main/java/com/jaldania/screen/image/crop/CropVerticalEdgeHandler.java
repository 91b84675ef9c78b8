/*
 * Handles a drag on a vertical crop edge while keeping a fixed aspect ratio. The cropper first
 * moves and clamps its own edge. TOP and BOTTOM, read from the shared CropEdge constants, then
 * grow or shrink by equal halves to fit the new width. If either one lands near the image
 * rectangle and isConstrainedBy does not object, it snaps to the rectangle, the opposite edge is
 * offset by the negated snap result, and the ratio is applied again.
 */
package com.jaldania.screen.image.crop;

import android.graphics.Rect;

/** Moves a vertical edge and resizes top and bottom evenly to keep the aspect ratio. */
class CropVerticalEdgeHandler extends GripHandler {

	private CropEdge cropper;

	CropVerticalEdgeHandler(CropEdge cropper) {
		super(null, cropper);
		this.cropper = cropper;
	}

	@Override
	void adjust(float deltaX, float deltaY, float ratio, Rect rectImageZoom,
			float imageScale) {
		cropper.computeClamp(deltaX, deltaY, rectImageZoom, imageScale, ratio);
		float left = CropEdge.LEFT.getValue();
		float top = CropEdge.TOP.getValue();
		float right = CropEdge.RIGHT.getValue();
		float bottom = CropEdge.BOTTOM.getValue();

		// The difference is the needed height minus the current height. For example, a needed 120
		// against a current 100 gives 20, so TOP moves up 10 and BOTTOM moves down 10; a negative
		// difference shrinks both edges.
		float height = AspectRatioUtil.calculateHeight(left, right, ratio) - (bottom - top);
		top -= height / 2;
		bottom += height / 2;

		CropEdge.TOP.setValue(top);
		CropEdge.BOTTOM.setValue(bottom);

		// 检查垂直方向
		if (CropEdge.TOP.isNearEdge(rectImageZoom, imageScale)
				&& !cropper
						.isConstrainedBy(CropEdge.TOP, rectImageZoom, ratio)) {
			float sp = CropEdge.TOP.snapToRect(rectImageZoom);
			CropEdge.BOTTOM.offset(-sp);
			cropper.applyAspect(ratio);
		}

		if (CropEdge.BOTTOM.isNearEdge(rectImageZoom, imageScale)
				&& !cropper.isConstrainedBy(CropEdge.BOTTOM, rectImageZoom,
						ratio)) {
			float sp = CropEdge.BOTTOM.snapToRect(rectImageZoom);
			CropEdge.TOP.offset(-sp);
			cropper.applyAspect(ratio);
		}

	}

}
