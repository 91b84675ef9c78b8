/*
 * Lays its children out in one centered vertical column and scrolls it so the chosen child reaches
 * the center line, scaling children near that line to 1.4. Touches go to a GestureDetector with a
 * CircleLoopGestureListener. On finger-up the view snaps to the nearest item through
 * setSelectedItem, which starts a Scroller animation that computeScroll plays frame by frame.
 * onLayout sets itemSize, itemGap, centerY and statusBarTop, which snapping and scaling rely on.
 */
package com.jaldania.screen.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

public class CircleLoopView extends ViewGroup {

	int itemSize;

	int centerY;
	
	private Context context;

	private IndexListener selectListener;

	int itemGap;

	int statusBarTop;

	private Scroller scroller;

	private GestureDetector gestureDetector;
	
	private float lastTouchY;

	boolean clickSuppressed = false;

	public CircleLoopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public CircleLoopView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	private void init() {
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new CircleLoopGestureListener(this));
	}
	
	int selectedIndex;

	final void snapToNearest() {
		
		// Adding half a pitch before dividing rounds to the nearest item. With itemSize 100 and
		// itemGap 35 the pitch is 135, so scrollY 200 gives 267/135 = 1 and scrollY 210 gives
		// 277/135 = 2.
		int index = (getScrollY() + ((itemSize + itemGap) / 2))
				/ (itemSize + itemGap);
		
		setSelectedItem(index);
	}

	public void setSelectedItem(int index) {

		// Clamps to 0..childCount-1. With no children the first test already holds and the index
		// becomes -1.
		if (index >= getChildCount() - 1) {
			index = getChildCount() - 1;
		} else if (index < 0) {
			index = 0;
		}

		selectedIndex = index;

		int to = (itemSize + itemGap) * index - getScrollY();
		
		// The duration in ms equals the distance in pixels, with a floor of 250: 540 px takes 540
		// ms, 100 px takes 250 ms.
		int duration = Math.abs(to) >= 250 ? Math.abs(to) : 250;

		scroller.startScroll(0, getScrollY(), 0, to, duration);

		if (selectListener != null) {
			selectListener.onIndexChanged(selectedIndex);
		}
		
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int[] pos = new int[2];
			child.getLocationOnScreen(pos);
			// Subtracting the status bar top turns screen positions into window positions
			// comparable with centerY. Here the scale uses positions from before the new scroll;
			// computeScroll rescales on each frame.
			pos[1] = pos[1] - statusBarTop;
			if (Math.abs(pos[1]-centerY) < itemSize) {
				child.setScaleX(1.4f);
				child.setScaleY(1.4f);
			} else {
				child.setScaleX(1.0f);
				child.setScaleY(1.0f);
			}
		}
		
		invalidate();
	}

	/**
	 * 利用scroller实现平滑滚动效果
	 */
	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(0, scroller.getCurrY());
			
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int[] pos = new int[2];
				child.getLocationOnScreen(pos);
				pos[1] = pos[1] - statusBarTop;
				if (Math.abs(pos[1]-centerY) < itemSize) {
					child.setScaleX(1.4f);
					child.setScaleY(1.4f);
				} else {
					child.setScaleX(1.0f);
					child.setScaleY(1.0f);
				}
			}
			
			invalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// The detector gets the down event here, because a child may consume it and
			// onTouchEvent would then never see it. Returning false still lets taps reach the
			// children.
			gestureDetector.onTouchEvent(ev);
			lastTouchY = ev.getY();
			return false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			if (Math.abs(lastTouchY - ev.getY()) > 10) {
				return true;
			} else {
				return false;
			}
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			if (Math.abs(lastTouchY - ev.getY()) > 10) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	@Override
	protected void onLayout(boolean changed, int arg1, int arg2, int arg3,
			int arg4) {
		int viewWidth = getWidth() / 2;

		Rect rect = new Rect();
		((Activity) getContext()).getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(rect);
		statusBarTop = rect.top;

		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int halfChildWidth = child.getMeasuredWidth() / 2;

			itemSize = 2 * halfChildWidth;

			centerY = itemSize;

			float scale = 1.4f;

			// itemSize/4 is an integer division done before scaling, so itemSize 100 gives 25 *
			// 1.4 = 35. Child i spans from itemSize + i*(itemSize+itemGap) to that plus itemSize:
			// 100..200, then 235..335. This matches the pitch snapToNearest uses.
			itemGap = (int) (itemSize / 4 * scale);

			child.layout(viewWidth - halfChildWidth, centerY + i * itemSize
					+ itemGap * i, viewWidth + halfChildWidth, centerY
					+ (i + 1) * itemSize + itemGap * i);

		}
	}

	@Override
	protected void onMeasure(int arg0, int arg1) {
		super.onMeasure(arg0, arg1);

		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Specs of 0 mean UNSPECIFIED, so each child takes the size it asks for.
			child.measure(0, 0);
		}
	}

	/**
	 * 处理触摸事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		gestureDetector.onTouchEvent(e);
		switch (e.getAction()) {
		case MotionEvent.ACTION_UP:
			if (!clickSuppressed) {
				snapToNearest();
			}
			clickSuppressed = false;
			break;
		default:
			break;
		}
		return true;
	}

}
