/*
 * Scrolls a vertical LinearLayout by hand. A GestureDetector turns drags into scrollBy steps, and
 * on release a Scroller animates a follow-on scroll sized from the last fling speed. After every
 * drag step and animation frame, each child is scaled by how close its top lies to the parent's
 * layoutBaseLine view, reaching 1.3 when level. Vertical moves over 10 pixels from the down point
 * are taken from the children, and scrollListener, when non-null, gets each child's influence.
 */
package com.jaldania.screen.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.jaldania.screen.R;

public class ScrollLayoutView extends LinearLayout implements GestureDetector.OnGestureListener {

	private GestureDetector gestureDetector;
	private Scroller scroller;

	/**
	 * Speed from the last onFling, used and zeroed on ACTION_UP; it stays 0 when the gesture was
	 * not a fling.
	 */
	private float flingVelocityY = 0;
	private float lastTouchY = 0;

	/**
	 * Looked up once by startFlingScroll; updateChildScaleByPosition does its own lookup on every
	 * call.
	 */
	private View baselineView;

	private Context context = null;

	private PageScrollListener scrollListener = null;

	public ScrollLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);

		scroller = new Scroller(context, new DecelerateInterpolator());
		gestureDetector = new GestureDetector(context, this);

		this.context = context;
	}

	/**
	 * Creates the scroller and gesture detector that touch handling needs, as the two-argument
	 * constructor does.
	 */
	public ScrollLayoutView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		scroller = new Scroller(context, new DecelerateInterpolator());
		gestureDetector = new GestureDetector(context, this);

		this.context = context;
	}

	/**
	 * Influence falls linearly from 1 when a child's top is level with the baseline's top to 0 one
	 * child-height away. For example, a 200-high child 50 pixels off gets 1 - 50/200 = 0.75, a
	 * scale of 1.225. The parent must be a ViewGroup containing layoutBaseLine.
	 */
	public void updateChildScaleByPosition() {

		int childCount = getChildCount();

		int[] baselinePoint = new int[2];
		android.view.ViewGroup parent = (android.view.ViewGroup) getParent();
		View baselineView = parent.findViewById(R.id.layoutBaseLine);
		baselineView.getLocationInWindow(baselinePoint);

		for (int index = 0; index < childCount; index++) {
			View child = getChildAt(index);
			int[] childPoint = new int[2];

			child.getLocationInWindow(childPoint);
			int tmpRange = Math.abs(childPoint[1] - baselinePoint[1]);

			float influence = 0.0f;
			// A zero-height child fails this test and keeps influence 0, so there is no division
			// by zero.
			if (tmpRange < child.getHeight()) {
				influence = 1.0f - (float) tmpRange / child.getHeight();
			}
			Log.d("",
					String.format(
							"child[%d].getY():%.2f, child.getScrollY():%d, this.getScrollY():%d, influence:%.2f",
							index, (float) childPoint[1], child.getScrollY(),
							getScrollY(), influence));
			applyChildScale(child, influence);

			if (scrollListener != null) {
				scrollListener.onPageScrolled(child, influence);
			}
		}
	}

	/**
	 * The distance is a fifth of the fling speed with the sign reversed: a fling of -2000 scrolls
	 * 400 pixels down. It is clamped so scrollY stops at 0 and the last child's top stops at the
	 * baseline. Duration is 1.25 ms per pixel, capped at 500 ms.
	 */
	protected void startFlingScroll(float velocityY) {
		int[] tailPoint = new int[2];
		int[] baselinePoint = new int[2];

		if (baselineView == null) {
			baselineView = ((ViewGroup) getParent()).findViewById(R.id.layoutBaseLine);
		}
		baselineView.getLocationInWindow(baselinePoint);
		if (getChildCount() > 0) {
			// With no children, tailPoint stays at 0.
			getChildAt(getChildCount() - 1).getLocationInWindow(tailPoint);
		}
		Log.v("",
				String.format(
						"startScroll(),velocityY:%.2f, tailView.getY:%d, baselineScreen.getY:%d",
						velocityY, tailPoint[1], baselinePoint[1]));

		int scrollRange = (int) (0 - velocityY / 5);
		if ((getScrollY() + scrollRange) <= 0) {
			scrollRange = 0 - getScrollY();
		} else if (tailPoint[1] - scrollRange < baselinePoint[1]) {
			scrollRange = tailPoint[1] - baselinePoint[1];
		}

		int duration = Math.min(500,
				Math.abs(scrollRange) * 1000 / 800);
 
		Log.v("", String.format("startScroll(), getScrollY:%d, offsetY:%d",
				getScrollY(), scrollRange));
		scroller.startScroll(0, getScrollY(), 0, scrollRange, duration);
		postInvalidate();
	}

	/**
	 * Scale runs from 1 at influence 0 to 1.3 at influence 1; a child is changed only when its X
	 * scale differs.
	 */
	public void applyChildScale(View child, float influence) {
		float scale = 1 + 0.3f * influence;
		Log.v("", String.format("scale:%.2f", scale));
		if(scale !=child.getScaleX()) {
			child.setScaleX(scale);
			child.setScaleY(scale);
		}
	}

	/**
	 * While the scroller runs, each frame moves to its current Y, rescales the children and
	 * requests another frame.
	 */
	@Override
	public void computeScroll() {

		if (scroller.computeScrollOffset()) {

			Log.v("",
					String.format("computeScroll(), getCurry:%d",
							scroller.getCurrY()));
			scrollTo(0, scroller.getCurrY());
			updateChildScaleByPosition();
			postInvalidate();
		}
	}

	/**
	 * A new touch stops a running animation where it is; returning true lets the detector go on to
	 * report scrolls and flings.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		Log.v("", String.format("onDown(), "));
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}

		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		Log.v("", String.format("onFling(), velocityX:%.2f, velocityY:%.2f",
				velocityX, velocityY));
		flingVelocityY = velocityY;
		return false;
	}

	/**
	 * The down is fed to the detector here because onTouchEvent does not see it when a child takes
	 * the touch. A move or up more than 10 pixels from the down point takes the gesture from the
	 * children.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean intercept = false;

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			gestureDetector.onTouchEvent(event);
			lastTouchY = event.getY();

		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (Math.abs(lastTouchY - event.getY()) > 10) {
				intercept = true;
			}

		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (Math.abs(lastTouchY - event.getY()) > 10) {
				intercept = true;
			}
		}

		return intercept;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	/**
	 * The detector's distance is positive when the finger moves up, so the content scrolls with
	 * the finger; the children are rescaled after each step.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		Log.v("",
				String.format(
						"onScroll(), Y1:%.2f, Y2:%.2f, distanceX:%.2f, distanceY:%.2f",
						e1.getY(), e2.getY(), distanceX, distanceY));

		Log.v("",
				String.format(
						"onScroll(), e2.action:0x%x, before: getScrollY:%d",
						e2.getAction(), getScrollY()));
		scrollBy(0, (int) distanceY);
		Log.v("", String.format("onScroll(), after: getScrollY:%d", getScrollY()));
		updateChildScaleByPosition();
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * Consumes every event. On ACTION_UP it starts the follow-on scroll even without a fling, so a
	 * speed of 0 still pulls the content back within range.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent evt) {

		gestureDetector.onTouchEvent(evt);
		Log.v("", String.format("onTouchEvent(), event.action:0x%x, Y2:%.2f",
				evt.getAction(), evt.getY()));
		if (evt.getAction() == MotionEvent.ACTION_UP) {
			startFlingScroll(flingVelocityY);
			flingVelocityY = 0;

		}
		return true;
	}
}
