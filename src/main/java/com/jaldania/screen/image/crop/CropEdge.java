/*
 * Holds the four sides of the crop box as enum constants, each carrying its own mutable
 * coordinate. Grip handlers move sides in a few ways. computeClamp follows the pointer, snaps to
 * the image bounds and keeps at least 40 units from the opposite side. applyAspect derives a side
 * from the other three through AspectRatioUtil. snapToRect and offset pin or shift a side.
 * isConstrainedBy tests whether growing the box toward one image side would push another side out
 * of the image. The clamps and applyAspect read the other constants' values, so all four must be
 * seeded with setValue before any of them runs.
 */
package com.jaldania.screen.image.crop;

import android.graphics.Rect;

public enum CropEdge {

    LEFT,
    TOP,
    RIGHT,
    BOTTOM;

    /**
     * Current coordinate of this side. Each enum constant exists once, so these four fields form
     * one crop box shared by every caller in the process.
     */
    private float value;

    /**
     * Returns imageRect.left when the pointer is within snap_dis of it, and also when it is past
     * it, since the difference is then negative. Otherwise it caps the value twice: at RIGHT - 40
     * once it reaches that line, and at RIGHT - 40 * scaleHeightFactor once (RIGHT - left) /
     * scaleHeightFactor falls to 40. Example: RIGHT 300, factor 2, left 250 gives 50 / 2 = 25 <=
     * 40, so the cap is 220, while 250 < 260 leaves the first cap infinite; the result is min(250,
     * 220) = 220.
     */
    private static float clampLeft( float left, Rect imageRect, float snap_dis,float scaleHeightFactor ) {

        float x = left;
        float snapX = imageRect.left;

        //贴近边缘，返回边缘
        if((left - imageRect.left) < snap_dis) return snapX;

        float minWidth = Float.POSITIVE_INFINITY;
        // 在范围内可小幅度拖动
        if(left >= (CropEdge.RIGHT.getValue() - 40.0F)){
            minWidth = (CropEdge.RIGHT.getValue() - 40.0F);
        }

        //若宽度达到最小值，以最小值为基础，计算高度
        float minHeight = x;
        // The width here is divided by the factor, while clampTop multiplies the height, so both
        // compare the same cross-dimension against 40.
        if((CropEdge.RIGHT.getValue() - left)/scaleHeightFactor <= 40.0F){
            minHeight = CropEdge.RIGHT.getValue() - 40.0F*scaleHeightFactor;
        }

        // 限定较小值，保证不超过定义值
        x = Math.min(x, minWidth);
        x = Math.min(x, minHeight);
        return x;
    }

    /**
     * Mirrors clampLeft on the vertical axis: it snaps to imageRect.top, caps at BOTTOM - 40, and
     * caps at BOTTOM - 40 / scaleHeightFactor once the height times the factor reaches 40.
     */
    private static float clampTop(  float top, Rect imageRect, float snap_dis,float scaleHeightFactor) {
        float y = top;
        float snapY = imageRect.top;

        // check if we should snap our edges to the given rectangle:
        if (( top - imageRect.top ) < snap_dis ) {
            return snapY;
        }

        float minHeight = Float.POSITIVE_INFINITY;
        // 在范围内可小幅度拖动
        if(top >= (CropEdge.BOTTOM.getValue() - 40.0F)){
            minHeight = (CropEdge.BOTTOM.getValue() - 40.0F);
        }

        //若宽度达到最小值，以最小值为基础，计算高度
        float minWidth = y;
        // Example: BOTTOM 500, factor 0.5, top 440 gives 60 * 0.5 = 30 <= 40, so the cap is 500 -
        // 80 = 420, and since 440 < 460 the result is 420.
        if((CropEdge.BOTTOM.getValue() - top)*scaleHeightFactor <= 40.0F){
            minWidth = CropEdge.BOTTOM.getValue() - 40.0F/scaleHeightFactor;
        }

        // 限定较小值，保证不超过定义值
        y = Math.min(y, minHeight);
        y = Math.min(y, minWidth);
        return y;
    }

    /**
     * The right-hand mirror of clampLeft. Because this side must stay above LEFT, it raises the
     * value with Math.max to LEFT + 40 and to LEFT + 40 * scaleHeightFactor rather than lowering
     * it.
     */
    private static float clampRight( float right,  Rect imageRect,float snap_dis,float scaleHeightFactor ) {
        float x = right;
        float snapX = imageRect.right;

        // check if we should snap our edges to the given rectangle:
        if (( imageRect.right - right ) < snap_dis ) {
            return snapX;
        }

        float maxWidth = x;
        // 在范围内可小幅度拖动
        if(x <= (CropEdge.LEFT.getValue() + 40.0F)){
            maxWidth = CropEdge.LEFT.getValue() + 40.0F;
        }

        //若宽度达到最小值，以最小值为基础，计算高度
        float maxHeight = x;
        if((right - CropEdge.LEFT.getValue())/scaleHeightFactor <= 40.0F){
            maxHeight = CropEdge.LEFT.getValue() + 40.0F*scaleHeightFactor;
        }

        // 限定较小值，保证不超过定义值
        x = Math.max(x, maxWidth);
        x = Math.max(x, maxHeight);
        return x;
    }

    /**
     * The bottom mirror of clampTop. It snaps to imageRect.bottom, and otherwise raises the value
     * to at least TOP + 40 and, when (bottom - TOP) * scaleHeightFactor <= 40, to TOP + 40 /
     * scaleHeightFactor.
     */
    private static float clampBottom( float bottom, Rect imageRect,float snap_dis,float scaleHeightFactor)
    {
        float y = bottom;
        float snapY = imageRect.bottom;

        // check if we should snap our edges to the given rectangle:
        if (( imageRect.bottom - bottom ) < snap_dis ) {
            return snapY;
        }

        float maxHeight = y;
        // 在范围内可小幅度拖动
        if(y <= (CropEdge.TOP.getValue() + 40.0F)){
            maxHeight = CropEdge.TOP.getValue() + 40.0F;
        }

        //若宽度达到最小值，以最小值为基础，计算高度
        float maxWidth = y;
        if((bottom - CropEdge.TOP.getValue())*scaleHeightFactor <= 40.0F){
            maxWidth = CropEdge.TOP.getValue() + 40.0F/scaleHeightFactor;
        }

        // 限定较小值，保证不超过定义值
        y = Math.max(y, maxHeight);
        y = Math.max(y, maxWidth);
        return y;
    }

    public float getValue(){
        return value;
    }

    /**
     * Moves this side onto the matching side of r and returns the signed shift (new minus old).
     * Example: LEFT at 12 and r.left 0 returns -12, which RectMoveHandler adds to RIGHT to keep
     * the width.
     */
    public float snapToRect( Rect r )
    {
        float _value = this.value;

        switch( this )
        {
            case LEFT:   value = r.left;   break;
            case TOP:    value = r.top;    break;
            case RIGHT:  value = r.right;  break;
            case BOTTOM: value = r.bottom; break;
        }

        return value - _value;
    }

    public void setValue( float v ) {
        value = v;
    }

    /**
     * Same as computeClamp, with the same argument order.
     */
    public void adjust( float x, float y, Rect imageRect, float snap_dis, float scaleHeightFactor ) { computeClamp(x, y, imageRect, snap_dis, scaleHeightFactor); }

    /**
     * LEFT and RIGHT take only x, TOP and BOTTOM take only y; the other coordinate is ignored.
     */
    public void computeClamp( float x, float y,  Rect imageRect,float snap_dis,float scaleHeightFactor ) {
        switch( this ) {
            case LEFT:   value = CropEdge.clampLeft(x,   imageRect,snap_dis,scaleHeightFactor ); return;
            case TOP:    value = CropEdge.clampTop(y,    imageRect,snap_dis,scaleHeightFactor ); return;
            case RIGHT:  value = CropEdge.clampRight(x,  imageRect,snap_dis,scaleHeightFactor ); return;
            case BOTTOM: value = CropEdge.clampBottom(y, imageRect,snap_dis,scaleHeightFactor ); return;
        }
    }

    /**
     * Also true when the side has passed beyond the image bound, because the difference is then
     * negative.
     */
    public boolean isNearEdge( Rect imageRect,float snap_dis) {

        switch( this ) {
            case LEFT:   return (value - imageRect.left) < snap_dis;
            case TOP:    return (value - imageRect.top) < snap_dis;
            case RIGHT:  return (imageRect.right - value) < snap_dis;
            case BOTTOM: return (imageRect.bottom- value) < snap_dis;
        }

        return false;
    }

    /**
     * Simulates snapping other onto its image side while the side opposite to other moves the same
     * distance the other way, so the box grows about its centre along that axis. It then
     * recomputes this side through AspectRatioUtil and asks isOutside whether the resulting box
     * leaves imageRect. Example: TOP 100 with imageRect.top 40 gives radius -60, so BOTTOM 400
     * becomes 460. Any pairing not listed, such as LEFT with RIGHT, falls through to true.
     */
    public boolean isConstrainedBy(CropEdge other, Rect imageRect,float snap_dis) {
        float radius = other.distanceTo(imageRect);
        float otherValue;
        float oppositeValue;

        switch( this ) {
            case LEFT:
                if ( other.equals(CropEdge.TOP) )
                {
                    otherValue    = imageRect.top;
                    oppositeValue = CropEdge.BOTTOM.getValue() - radius;
                    float left = AspectRatioUtil.computeLeft(otherValue, CropEdge.RIGHT.getValue(), oppositeValue, snap_dis);

                    return isOutside(otherValue, left, oppositeValue, CropEdge.RIGHT.getValue(), imageRect);

                }
                else if ( other.equals(CropEdge.BOTTOM) )
                {
                    otherValue    = imageRect.bottom;
                    oppositeValue = CropEdge.TOP.getValue() - radius;
                    float left = AspectRatioUtil.computeLeft(oppositeValue, CropEdge.RIGHT.getValue(), otherValue, snap_dis);

                    return isOutside(oppositeValue, left, otherValue, CropEdge.RIGHT.getValue(), imageRect);
                }
                break;

            case RIGHT:
                if ( other.equals(CropEdge.TOP) )
                {
                    otherValue    = imageRect.top;
                    oppositeValue = CropEdge.BOTTOM.getValue() - radius;
                    float right = AspectRatioUtil.computeRight(CropEdge.LEFT.getValue(),otherValue,oppositeValue,snap_dis);

                    return isOutside(otherValue, CropEdge.LEFT.getValue(), oppositeValue, right, imageRect);
                }
                if ( other.equals(CropEdge.BOTTOM) )
                {
                    otherValue    = imageRect.bottom;
                    oppositeValue = CropEdge.TOP.getValue() - radius;
                    float right = AspectRatioUtil.computeRight(CropEdge.LEFT.getValue(),oppositeValue,otherValue,snap_dis);

                    return isOutside(oppositeValue, CropEdge.LEFT.getValue(), otherValue, right, imageRect);
                }
                break;

            case TOP:
                if ( other.equals(CropEdge.LEFT) )
                {
                    otherValue    = imageRect.left;
                    oppositeValue = CropEdge.RIGHT.getValue() - radius;
                    float top = AspectRatioUtil.computeTop(otherValue, oppositeValue, CropEdge.BOTTOM.getValue(),snap_dis);

                    return isOutside(top, otherValue, CropEdge.BOTTOM.getValue(), oppositeValue, imageRect);
                }
                if ( other.equals(CropEdge.RIGHT) )
                {
                    otherValue    = imageRect.right;
                    oppositeValue = CropEdge.LEFT.getValue() - radius;
                    float top = AspectRatioUtil.computeTop(oppositeValue, otherValue, CropEdge.BOTTOM.getValue(),snap_dis);
                    return isOutside(top, oppositeValue, CropEdge.BOTTOM.getValue(), otherValue, imageRect);
                }
                break;

            case BOTTOM:
                if ( other.equals(CropEdge.LEFT) )
                {
                    otherValue    = imageRect.left;
                    oppositeValue = CropEdge.RIGHT.getValue() - radius;
                    float bottom = AspectRatioUtil.computeBottom(otherValue, CropEdge.TOP.getValue(), oppositeValue,snap_dis);

                    return isOutside(CropEdge.TOP.getValue(), otherValue, bottom, oppositeValue, imageRect);
                }

                if ( other.equals(CropEdge.RIGHT) )
                {
                    otherValue    = imageRect.right;
                    oppositeValue = CropEdge.LEFT.getValue() - radius;
                    float bottom = AspectRatioUtil.computeBottom(oppositeValue, CropEdge.TOP.getValue(), otherValue,snap_dis);

                    return isOutside(CropEdge.TOP.getValue(), oppositeValue, bottom, otherValue, imageRect);
                }
                break;
        }
        //数据出入错误，直接换回true
        return true;
    }

    /**
     * True only when a side strictly crosses the rectangle; a side lying exactly on the bound
     * counts as inside.
     */
    private boolean isOutside(float top,float left,float bottom,float right, Rect imageRect){
        if(top < imageRect.top ||
                left < imageRect.left ||
                bottom > imageRect.bottom ||
                right > imageRect.right){
            return true;
        }
        return false;
    }

    /**
     * Signed gap from this side to the matching image side. Inside the image it is zero or
     * negative for LEFT and TOP and zero or positive for RIGHT and BOTTOM.
     */
    public float distanceTo( Rect imageRect ) {

        float result = value;

        switch( this ) {
            case LEFT:
                return imageRect.left - value;

            case RIGHT:
                return imageRect.right - value;

            case TOP:
                return imageRect.top - value;

            case BOTTOM:
                return imageRect.bottom - value;
        }

        return result;
    }

    public void offset( float distance ) {
        value += distance;
    }

    /**
     * Both size getters are static and read the shared side values, so they reflect whatever the
     * last handler wrote.
     */
    public static float getWidth() {
        return RIGHT.getValue() - LEFT.getValue();
    }

    public static float getHeight() {
        return BOTTOM.getValue() - TOP.getValue();
    }

    /**
     * Snapshots all four sides before the switch, so this side is derived purely from the other
     * three current values.
     */
    public void applyAspect(float scaleHeightFactor )
    {
        float left   = CropEdge.LEFT.getValue();
        float top    = CropEdge.TOP.getValue();
        float right  = CropEdge.RIGHT.getValue();
        float bottom = CropEdge.BOTTOM.getValue();

        switch( this ) {
            case LEFT:   value = AspectRatioUtil.computeLeft(top, right, bottom,scaleHeightFactor);    return;
            case TOP:    value = AspectRatioUtil.computeTop(left, right, bottom,scaleHeightFactor);     return;
            case RIGHT:  value = AspectRatioUtil.computeRight(left, top, bottom,scaleHeightFactor);   return;
            case BOTTOM: value = AspectRatioUtil.computeBottom(left, top, right,scaleHeightFactor);  return;
        }
    }

}
