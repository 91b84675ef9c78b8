/*
 * Turns a swipe-menu button press on a task row into a PanningActionCallback and passes it to
 * AccountManager.showDialog with the value 1.
 */
package com.jaldania.screen.earn;

import com.jaldania.account.AccountManager;
import com.jaldania.screen.controlers.swipelistview.SwipeMenu;
import com.jaldania.screen.controlers.swipelistview.SwipeMenuListView;

class PanningSwipeActionListener implements SwipeMenuListView.OnMenuItemClickListener {
    final TabTaskMoney fragment;
    PanningSwipeActionListener(final TabTaskMoney _fragment) {
        this.fragment = _fragment;
    }
    
    @Override
    public boolean onMenuItemClick(int position, SwipeMenu swipeMenu, int index) {
        // The argument order is swapped: the menu index becomes the callback's position and the
        // list row becomes its itemPosition.
        AccountManager.showDialog(this.fragment.getActivity(), 1, new PanningActionCallback(this, swipeMenu, index, position));
        
        return false;
    }
}
