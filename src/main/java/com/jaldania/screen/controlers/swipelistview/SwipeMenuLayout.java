package com.jaldania.screen.controlers.swipelistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * One row of a SwipeMenuListView: the adapter's view across the full width, and the menu buttons
 * laid out just past its right edge. Swiping scrolls the row left by up to the menu's width.
 */
class SwipeMenuLayout extends ViewGroup {

	private final SwipeMenuListView listView;
	private final SwipeMenu menu;
	private final LinearLayout menuView;
	private View contentView;
	private int position;

	SwipeMenuLayout(SwipeMenuListView listView, View contentView, SwipeMenu menu) {
		super(listView.getContext());
		this.listView = listView;
		this.menu = menu;
		this.menuView = new LinearLayout(getContext());
		this.menuView.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < menu.getMenuItems().size(); i++) {
			View itemView = menu.getMenuItem(i).getCustomView();
			if (itemView == null) {
				continue;
			}
			final int index = i;
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SwipeMenuLayout.this.listView.onMenuItemClick(SwipeMenuLayout.this, index);
				}
			});
			menuView.addView(itemView, new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		setContentView(contentView);
		addView(menuView);
	}

	SwipeMenu getMenu() {
		return menu;
	}

	View getContentView() {
		return contentView;
	}

	/** Puts the adapter's view in place; the same view again changes nothing. */
	void setContentView(View view) {
		if (view == contentView) {
			return;
		}
		if (contentView != null) {
			removeView(contentView);
		}
		contentView = view;
		addView(view, 0);
	}

	int getPosition() {
		return position;
	}

	void setPosition(int position) {
		this.position = position;
	}

	int getMenuWidth() {
		return menuView.getMeasuredWidth();
	}

	boolean isOpen() {
		return getScrollX() > 0;
	}

	/** Scrolls the row to show x pixels of the menu, kept within 0..menu width. */
	void swipeTo(int x) {
		scrollTo(Math.max(0, Math.min(x, getMenuWidth())), 0);
	}

	void open() {
		swipeTo(getMenuWidth());
	}

	void close() {
		scrollTo(0, 0);
	}

	/** True when the x (in the list's coordinates) falls on the shown part of the menu. */
	boolean isOnMenu(float x) {
		return isOpen() && x >= getLeft() + getWidth() - getScrollX();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		LayoutParams lp = contentView.getLayoutParams();
		int heightSpec = lp != null && lp.height > 0
				? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
		int height = contentView.getMeasuredHeight();
		menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		setMeasuredDimension(width, height);
		if (getScrollX() > getMenuWidth()) {
			swipeTo(getScrollX());
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		contentView.layout(0, 0, width, contentView.getMeasuredHeight());
		menuView.layout(width, 0, width + menuView.getMeasuredWidth(), menuView.getMeasuredHeight());
	}
}
