package com.jaldania.screen.controlers.swipelistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons behind one list row, in the order they were added. A SwipeMenuCreator fills it once
 * per row view and rebinds it for each position the view shows.
 */
public class SwipeMenu {

	private final Context context;
	private final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

	public SwipeMenu(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public void addMenuItem(SwipeMenuItem item) {
		items.add(item);
	}

	public SwipeMenuItem getMenuItem(int index) {
		return items.get(index);
	}

	public List<SwipeMenuItem> getMenuItems() {
		return items;
	}
}
