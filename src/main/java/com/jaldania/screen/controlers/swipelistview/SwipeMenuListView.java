package com.jaldania.screen.controlers.swipelistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * A ListView whose rows slide left under a horizontal swipe to show menu buttons. The
 * SwipeMenuCreator builds each row's menu once (create) and rebinds it for every position the row
 * shows (getMenuView); a tap on a button reports (position, menu, index) to the listener, and the
 * row closes unless the listener returns true. A row left more than half open stays open until
 * the next touch elsewhere.
 */
public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private static final int TOUCH_NONE = 0;
	private static final int TOUCH_SWIPE = 1;
	private static final int TOUCH_IGNORE = 2;

	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener menuItemClickListener;

	private final int touchSlop;
	private int touchState = TOUCH_NONE;
	private float downX;
	private float downY;
	private int downScroll;
	private SwipeMenuLayout touchRow;
	private SwipeMenuLayout openRow;

	public SwipeMenuListView(Context context) {
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.menuItemClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	/** Closes the open row, if any. */
	public void closeMenu() {
		if (openRow != null) {
			openRow.close();
			openRow = null;
		}
	}

	void onMenuItemClick(SwipeMenuLayout row, int index) {
		boolean keepOpen = false;
		if (menuItemClickListener != null) {
			keepOpen = menuItemClickListener.onMenuItemClick(row.getPosition(), row.getMenu(), index);
		}
		if (!keepOpen) {
			row.close();
			if (openRow == row) {
				openRow = null;
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				startTouch(ev);
				if (touchState == TOUCH_IGNORE) {
					return true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (touchState == TOUCH_IGNORE || startsSwipe(ev)) {
					return true;
				}
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (touchState == TOUCH_NONE && action == MotionEvent.ACTION_MOVE && startsSwipe(ev)) {
			// The list gave up the press it was tracking (no click or long press follows).
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
		}
		if (touchState == TOUCH_IGNORE) {
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				touchState = TOUCH_NONE;
			}
			return true;
		}
		if (touchState == TOUCH_SWIPE) {
			switch (action) {
				case MotionEvent.ACTION_MOVE:
					touchRow.swipeTo(downScroll + (int) (downX - ev.getX()));
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					if (touchRow.getScrollX() * 2 > touchRow.getMenuWidth()) {
						touchRow.open();
						openRow = touchRow;
					} else {
						touchRow.close();
						if (openRow == touchRow) {
							openRow = null;
						}
					}
					touchState = TOUCH_NONE;
					break;
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private void startTouch(MotionEvent ev) {
		downX = ev.getX();
		downY = ev.getY();
		touchState = TOUCH_NONE;
		touchRow = null;
		int position = pointToPosition((int) downX, (int) downY);
		if (position != INVALID_POSITION) {
			View child = getChildAt(position - getFirstVisiblePosition());
			if (child instanceof SwipeMenuLayout) {
				touchRow = (SwipeMenuLayout) child;
			}
		}
		// A touch anywhere but on the open row's buttons only closes that row.
		if (openRow != null && !(openRow == touchRow && openRow.isOnMenu(downX))) {
			closeMenu();
			touchState = TOUCH_IGNORE;
		}
		downScroll = touchRow != null ? touchRow.getScrollX() : 0;
	}

	private boolean startsSwipe(MotionEvent ev) {
		if (touchState != TOUCH_NONE || touchRow == null || touchRow.getMenuWidth() <= 0) {
			return false;
		}
		float dx = ev.getX() - downX;
		float dy = ev.getY() - downY;
		if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
			touchState = TOUCH_SWIPE;
			downX = ev.getX();
			downScroll = touchRow.getScrollX();
			requestDisallowInterceptTouchEvent(true);
			return true;
		}
		return false;
	}

	/**
	 * Wraps the caller's adapter: every row view is a SwipeMenuLayout around the caller's view,
	 * and its menu is rebound for the row's position.
	 */
	private class MenuAdapter implements WrapperListAdapter {
		private final ListAdapter adapter;

		MenuAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SwipeMenuLayout row;
			if (convertView instanceof SwipeMenuLayout) {
				row = (SwipeMenuLayout) convertView;
				row.setContentView(adapter.getView(position, row.getContentView(), row));
				row.close();
				if (openRow == row) {
					openRow = null;
				}
			} else {
				View content = adapter.getView(position, null, parent);
				SwipeMenu menu = new SwipeMenu(getContext());
				if (menuCreator != null) {
					menuCreator.create(menu);
				}
				row = new SwipeMenuLayout(SwipeMenuListView.this, content, menu);
			}
			row.setPosition(position);
			if (menuCreator != null) {
				menuCreator.getMenuView(row.getMenu(), position);
			}
			return row;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return adapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return adapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return adapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return adapter.isEmpty();
		}
	}
}
