/*
 * Stand-in for the sliding-menu library as the older screens name it
 * (com.jaldania.screen.controlers.slider, beside SlidingActivityBase): the same menu as
 * com.jaldania.slider.SlidingMenu, under the names those screens call.
 */
package com.jaldania.screen.controlers.slider;

import android.content.Context;

public class SlidingMenu extends com.jaldania.slider.SlidingMenu {

    public interface OnClosedListener extends com.jaldania.slider.OnClosedListener {
    }

    public SlidingMenu(Context context) {
        super(context);
    }

    public void setTouchModeAbove(int touchMode) {
        setTouchMode(touchMode);
    }

    public void setOnClosedListener(OnClosedListener listener) {
        setMenuListener(listener);
    }
}
