/*
 * Stand-in for the sliding-menu library this app carries repackaged as com.jaldania.slider (not
 * served by Maven Central): a FragmentActivity whose window holds a SlidingMenu. setContentView
 * puts the content in it, setBehindContentView the left menu; the show methods open and close
 * the menus, and the back key closes an open one. Written from this app's calls, with only the
 * members they use.
 */
package com.jaldania.slider;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

public class SlidingFragmentActivity extends FragmentActivity {

    private SlidingMenu mSlidingMenu;
    private boolean mMenuAttached;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSlidingMenu = createSlidingMenu();
    }

    /** Builds the menu this activity uses. */
    protected SlidingMenu createSlidingMenu() {
        return new SlidingMenu(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, mSlidingMenu.getContentFrame(), false));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, view.getLayoutParams() != null ? view.getLayoutParams()
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        mSlidingMenu.getContentFrame().removeAllViews();
        mSlidingMenu.getContentFrame().addView(view, params);
        if (!mMenuAttached) {
            mMenuAttached = true;
            super.setContentView(mSlidingMenu, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Sets the left (primary) menu from a layout. */
    public void setBehindContentView(int layoutResID) {
        mSlidingMenu.setMenu(getLayoutInflater().inflate(layoutResID, mSlidingMenu.getMenuFrame(), false));
    }

    public SlidingMenu getSlidingMenu() {
        return mSlidingMenu;
    }

    public SlidingMenu getSlideMenu() {
        return getSlidingMenu();
    }

    public void showMenu() {
        mSlidingMenu.showMenu();
    }

    public void showLeftMenu() {
        showMenu();
    }

    public void showRightMenu() {
        mSlidingMenu.showSecondaryMenu();
    }

    /** Closes an open menu, as the back key does. */
    public void handleBackKey() {
        mSlidingMenu.showContent();
    }

    /** With a menu open, the back key closes it and goes no further. */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mSlidingMenu.isMenuShowing()) {
            handleBackKey();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
