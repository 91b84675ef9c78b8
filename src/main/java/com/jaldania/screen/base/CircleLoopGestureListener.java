/*
 * Turns vertical gestures on a CircleLoopView into selection changes and item scaling: a fling
 * jumps the selection by a computed step, and a scroll moves the view and enlarges the children
 * nearest its centre line.
 */
package com.jaldania.screen.base;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class CircleLoopGestureListener implements GestureDetector.OnGestureListener {

	final CircleLoopView loopView;
	
	CircleLoopGestureListener(CircleLoopView loopView) {
		this.loopView = loopView;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		loopView.clickSuppressed = true;
		// The base step is the drag length divided by the item pitch. For example, 250 px over
		// itemSize 80 plus itemGap 20 gives 2, and a 9000 px/s fling then adds 2, for 4.
		int index = (int)(Math.abs(e1.getRawY() - e2.getRawY()) / (loopView.itemSize + loopView.itemGap));
		if(Math.abs(velocityY) > 10000) {
			index = index + 3;
		} else if(Math.abs(velocityY) > 8000) {
			index = index + 2;
		} else if(Math.abs(velocityY) > 5000) {
			index = index + 1;
		}
		
		// Positive velocityY moves the selection back and negative moves it forward. Going back
		// from index 0, going forward when selectedIndex is not below getChildCount(), or with
		// zero velocity, the view only snaps.
		if(velocityY > 0 && loopView.selectedIndex > 0) {
			loopView.setSelectedItem(loopView.selectedIndex - index);
		} else if(velocityY < 0 && loopView.selectedIndex < loopView.getChildCount()) {
			loopView.setSelectedItem(index + loopView.selectedIndex);
		} else {
			loopView.snapToNearest();
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		loopView.scrollBy(0, (int)distanceY);
		for(int i = 0; i < loopView.getChildCount(); i++) {
			View child = loopView.getChildAt(i);
			int[] location = new int[2];
			child.getLocationOnScreen(location);
			location[1] -= loopView.statusBarTop;
			// The scale steps with the distance of the child's top, corrected for statusBarTop,
			// from centerY: under a quarter item gives 1.4, under half gives 1.2, under one item
			// gives 1.1, and anything farther gives 1.
			if(Math.abs(location[1] - loopView.centerY) < loopView.itemSize / 4) {
				child.setScaleX(1.4f);
				child.setScaleY(1.4f);
			} else if(Math.abs(location[1] - loopView.centerY) < loopView.itemSize / 2) {
				child.setScaleX(1.2f);
				child.setScaleY(1.2f);
			} else if(Math.abs(location[1] - loopView.centerY) < loopView.itemSize) {
				child.setScaleX(1.1f);
				child.setScaleY(1.1f);
			} else {
				child.setScaleX(1f);
				child.setScaleY(1f);
			}
		}
		
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

}
