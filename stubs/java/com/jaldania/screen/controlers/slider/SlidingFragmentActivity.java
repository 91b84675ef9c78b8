/*
 * Stand-in for the sliding-menu library as the older screens name it
 * (com.jaldania.screen.controlers.slider): the same activity as
 * com.jaldania.slider.SlidingFragmentActivity, under the names those screens call.
 */
package com.jaldania.screen.controlers.slider;

public class SlidingFragmentActivity extends com.jaldania.slider.SlidingFragmentActivity {

    @Override
    protected SlidingMenu createSlidingMenu() {
        return new SlidingMenu(this);
    }

    @Override
    public SlidingMenu getSlidingMenu() {
        return (SlidingMenu) super.getSlidingMenu();
    }

    public void showSecondaryMenu() {
        showRightMenu();
    }

    public void showContent() {
        handleBackKey();
    }
}
