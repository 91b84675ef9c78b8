/*
 * Lets the user drag the time overlay view inside the crop frame while editMode is 4 and snaps it
 * to one of nine grid cells on release. ACTION_DOWN and ACTION_MOVE store the last raw touch point
 * in the activity fields unusedCounter and unusedValue; each move shifts the view by the change
 * since that point and clamps it to the frame edges read from CropEdge. ACTION_UP uses the
 * position and bounds saved by the last move, picks a cell centre, lays the view out centred there
 * and records the cell in activity.clockPosition. In other modes no event is consumed.
 */
package com.jaldania.screen.image.crop;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸监听
 */
class CropTouchListener implements View.OnTouchListener {

    final PhotoImageActivity activity;
    /**
     * Last proposed view bounds and drag delta from ACTION_MOVE, read again by ACTION_UP.
     */
    int deltaY, deltaX, left, right, top, bottom;
    /**
     * Crop frame edges cached at the last move, truncated to ints from the CropEdge values.
     */
    int boundLeft, boundRight, boundTop, boundBottom;
    CropTouchListener(PhotoImageActivity photoImageActivity) {
        activity = photoImageActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean handled = false;
        if (activity.editMode == 4) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    activity.unusedCounter = (int) event.getRawX();
                    activity.unusedValue = (int) event.getRawY();
                    handled = true;
                    break;

                case MotionEvent.ACTION_UP:
                    //position
                    int[][] alignPoint = new int[9][2];

                    //对齐
                    int allowOffsetX = boundRight - boundLeft;
                    // The starting tolerance is the full frame width and height; after that a cell
                    // must be no farther than the best one so far on both axes separately to
                    // replace it, and on a tie the later cell wins.
                    int allowOffsetY = boundBottom - boundTop;
                    // Cell 4 is the middle cell and stays chosen only if no cell passes the test.
                    int alignPointId = 4;

                    for (int i = 0; i < 3; i++) {
                        for (int j = 0; j < 3; j++) {
                            // Index i * 3 + j has column i and row j, so indexes run down each
                            // column first; centres sit at one sixth, one half and five sixths of
                            // the frame. Example: boundLeft 0 and boundRight 300 give x values 50,
                            // 150 and 250.
                            alignPoint[i * 3 + j][0] = boundLeft + (boundRight - boundLeft) / 3 * i + (boundRight - boundLeft) / 3 / 2;
                            alignPoint[i * 3 + j][1] = boundTop + (boundBottom - boundTop) / 3 * j + (boundBottom - boundTop) / 3 / 2;

                            int currentX = left + (right - left) / 2;
                            int currentY = top + (bottom - top) / 2;
                            if (Math.abs(currentX - alignPoint[i * 3 + j][0]) <= allowOffsetX && Math.abs(currentY - alignPoint[i * 3 + j][1]) <= allowOffsetY) {
                                allowOffsetX = Math.abs(currentX - alignPoint[i * 3 + j][0]);
                                allowOffsetY = Math.abs(currentY - alignPoint[i * 3 + j][1]);
                                alignPointId = i * 3 + j;
                            }
                        }
                    }
                    // Centres the view on the chosen cell, keeping its current size.
                    view.layout(alignPoint[alignPointId][0] - view.getWidth() / 2, alignPoint[alignPointId][1] - view.getHeight() / 2, alignPoint[alignPointId][0] + view.getWidth() / 2, alignPoint[alignPointId][1] + view.getHeight() / 2);

                    // Maps the column-first index to clockPosition: column 0 (0 to 2) becomes 3 to
                    // 5, column 1 (3 to 5) becomes 0 to 2 and column 2 (6 to 8) is kept. Example:
                    // index 4, the middle cell, gives 1.
                    if (alignPointId >= 0 && alignPointId < 3) {
                        activity.clockPosition = 3 + alignPointId;
                    } else if (alignPointId >= 3 && alignPointId < 6) {
                        activity.clockPosition = alignPointId - 3;
                    } else {
                        activity.clockPosition = alignPointId;
                    }
                    handled = true;
                    break;

                case MotionEvent.ACTION_MOVE:
                    // The delta is measured from the previous event rather than from ACTION_DOWN,
                    // because the raw point is stored again at the end of each move.
                    deltaX = (int) event.getRawX() - activity.unusedCounter;
                    deltaY = (int) event.getRawY() - activity.unusedValue;

                    left = view.getLeft() + deltaX;
                    right = view.getRight() + deltaX;
                    top = view.getTop() + deltaY;
                    bottom = view.getBottom() + deltaY;

                    boundLeft = (int) CropEdge.LEFT.getValue();
                    boundRight = (int) CropEdge.RIGHT.getValue();
                    boundTop = (int) CropEdge.TOP.getValue();
                    boundBottom = (int) CropEdge.BOTTOM.getValue();

                    // Each clamp keeps the view's size by moving the opposite side along with it;
                    // right and bottom are checked last, so when both sides of an axis overflow
                    // those clamps win.
                    if (left < boundLeft) {
                        left = boundLeft;
                        right = left + view.getWidth();
                    }
                    if (right > boundRight) {
                        right = boundRight;
                        left = right - view.getWidth();
                    }
                    if (top < boundTop) {
                        top = boundTop;
                        bottom = top + view.getHeight();
                    }
                    if (bottom > boundBottom) {
                        bottom = boundBottom;
                        top = bottom - view.getHeight();
                    }

                    view.layout(left, top, right, bottom);

                    activity.unusedCounter = (int) event.getRawX();
                    activity.unusedValue = (int) event.getRawY();
                    handled = true;
                    break;

                default:
                    // Other actions in mode 4, such as cancel, are consumed without any change.
                    handled = true;
                    break;
            }
        }
        // False outside mode 4, so the event is not consumed by this listener.
        return handled;
    }
}
