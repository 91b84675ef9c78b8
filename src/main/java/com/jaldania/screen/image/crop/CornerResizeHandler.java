/*
 * Drags one corner of the crop box: selectEdges splits its two edges into one that follows the
 * pointer through computeClamp and one that applyAspect recomputes from the other three.
 */
package com.jaldania.screen.image.crop;

import android.graphics.Rect;

class CornerResizeHandler extends GripHandler {

    CornerResizeHandler(CropEdge edge1, CropEdge edge2){
        super(edge1, edge2);
    }

    @Override
    void adjust( float x, float y, float scaleHeightFactor, Rect imageRect, float snapRadius )
    {
        EdgePair result = selectEdges(x,y,scaleHeightFactor);

        CropEdge movableEdge = result.first;
        CropEdge fixedEdge = result.second;

        movableEdge.computeClamp(x, y, imageRect, snapRadius, scaleHeightFactor);
        fixedEdge.applyAspect(scaleHeightFactor);

        // If the derived edge lands within snapRadius of the image, it is pinned there and the
        // dragged edge is recomputed instead.
        if ( fixedEdge.isNearEdge(imageRect, snapRadius) ) {
            fixedEdge.snapToRect(imageRect);
            movableEdge.applyAspect(scaleHeightFactor);
        }
    }
}
