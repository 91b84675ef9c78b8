/*
 * Shows a focusable popup built from a layout resource beside an anchor view. It sizes the popup
 * in dp and places it above, below, left or right of the anchor according to one of four direction
 * constants.
 */
package com.jaldania.util;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public class GuideInfoUtil {
    /**
     * Values for showPopUp's direction; any other value builds the popup but never shows it.
     */
    public static final int UP = 1;
    public static final int DOWN = 2;
    public static final int LEFT = 3;
    public static final int RIGHT = 4;

    public static void showPopUp(View v, int xmlID, int direction,
            int alertWidth,
            int alertHeight) {
        Resources r = v.getContext().getResources();
        // dp are converted to pixels and truncated, so 100 dp at density 1.5 becomes 150 px.
        int mAlertWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                alertWidth, r.getDisplayMetrics());
        int mAlertHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                alertHeight, r.getDisplayMetrics());
        View mView = LayoutInflater.from(v.getContext()).inflate(
                v.getResources().getLayout(xmlID), null);
        PopupWindow popupWindow = new PopupWindow(mView, mAlertWidth,
                mAlertHeight);

        // Focusable plus outside-touchable with a background set lets a tap outside the popup
        // dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // popwindow displays on the current view
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        switch (direction) {
            // UP puts the popup's bottom on the anchor's top edge: anchor top at y 500 with a 200
            // px popup places it at y 300. LEFT and RIGHT keep the tops aligned.
            case UP:
                // showAtLocation(View anchor,int gravity, int x, int y)//其中x，y是相对于gravity指定的位置，以pixel 为单位
                popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0],
                        location[1] - popupWindow.getHeight());
                break;
            case DOWN:
                popupWindow.showAsDropDown(v);// v的下方
                break;
            case LEFT:
                popupWindow.showAtLocation(v, Gravity.NO_GRAVITY,
                        location[0] - popupWindow.getWidth(), location[1]);
                break;
            case RIGHT:
                popupWindow.showAtLocation(v, Gravity.NO_GRAVITY,
                        location[0] + v.getWidth(), location[1]);
                break;
        }
    }
}
