/*
 * Callback contract for building a SwipeMenu and for supplying menu views per list position.
 */
package com.jaldania.screen.controlers.swipelistview;

public interface SwipeMenuCreator {

	public void create(SwipeMenu menu);

	public void getMenuView(SwipeMenu swipeMenu, int position);

}
