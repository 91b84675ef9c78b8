/*
 * Drags the whole crop box so its centre follows the pointer, keeping its size, then snaps it
 * against the image bounds. The edge values are shared CropEdge state.
 */
package com.jaldania.screen.image.crop;

import android.graphics.Rect;

class RectMoveHandler extends GripHandler {

    RectMoveHandler(){
        super(null, null);
    }

    /**
     * Moving keeps width and height unchanged, so the aspect factor is not needed.
     */
    @Override
    void adjust(float x, float y, float scaleHeightFactor, Rect imageRect, float snapRadius) {
        adjust(x, y, imageRect, snapRadius);
    }

    @Override
    void adjust(float x, float y, Rect imageRect, float snapRadius){

        float centerX = ( CropEdge.LEFT.getValue() + CropEdge.RIGHT.getValue())/2;
        float centerY = ( CropEdge.TOP.getValue() + CropEdge.BOTTOM.getValue())/2;

        float offsetX = x - centerX ;
        float offsetY = y - centerY ;

        //偏移四条边的值
        CropEdge.LEFT.offset(offsetX);
        CropEdge.TOP.offset(offsetY);
        CropEdge.RIGHT.offset(offsetX);
        CropEdge.BOTTOM.offset(offsetY);

        // Snapping one side shifts the opposite side by the returned delta, preserving the size.
        // LEFT is checked before RIGHT, and TOP before BOTTOM. Example: LEFT at 5 with image left
        // 0 returns -5, so RIGHT also moves by -5.
        if( CropEdge.LEFT.isNearEdge(imageRect,snapRadius) ){
            //调整另外一条边，使用同样的offset
            float offset =  CropEdge.LEFT.snapToRect(imageRect);
            CropEdge.RIGHT.offset(offset);
        }else if( CropEdge.RIGHT.isNearEdge(imageRect,snapRadius) ){
            float offset =  CropEdge.RIGHT.snapToRect(imageRect);
            CropEdge.LEFT.offset(offset);
        }

        if( CropEdge.TOP.isNearEdge(imageRect,snapRadius) ){
            float offset =  CropEdge.TOP.snapToRect(imageRect);
            CropEdge.BOTTOM.offset(offset);
        }else if( CropEdge.BOTTOM.isNearEdge(imageRect,snapRadius) ){
            float offset = CropEdge.BOTTOM.snapToRect(imageRect);
            CropEdge.TOP.offset(offset);
        }
    }
}
