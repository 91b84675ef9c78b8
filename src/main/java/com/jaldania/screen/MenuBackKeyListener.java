/*
 * Consumes a Back key-down only when the login layout is visible, the home tab is current and the
 * slide menu is showing, and then calls handleBackKey. Any other key or state returns false, so
 * normal handling continues.
 */
package com.jaldania.screen;

import android.view.KeyEvent;
import android.view.View;

class MenuBackKeyListener implements View.OnKeyListener {
    final MainActivity activity;

    MenuBackKeyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || this.activity.loginLayout.getVisibility() != View.VISIBLE || this.activity.currentFragment != this.activity.homeTab || !this.activity.getSlideMenu().isMenuShowing() || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        this.activity.handleBackKey();
        return true;
    }
}
