package com.jaldania.screen.controlers.swipelistview;

import android.content.Context;
import android.view.View;

/**
 * One button of a SwipeMenu, shown by its custom view.
 */
public class SwipeMenuItem {

	private final Context context;
	private View customView;

	public SwipeMenuItem(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public void setCustomView(View view) {
		this.customView = view;
	}

	public View getCustomView() {
		return customView;
	}

	public void setView(View view) { setCustomView(view); }

	public View getView() { return getCustomView(); }
}
