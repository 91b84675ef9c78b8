/*
 * Reacts to the lock-screen pager, where page 1 is the lock page, page 2 the content page and page
 * 0 an unlock. While the user scrolls from page 1 toward page 2, the blur and mask layers fade in
 * along a sine curve. Selecting a page logs the drag for the current advert, and selecting page 0
 * snaps back to page 1 and starts the normal unlock.
 */
package com.jaldania.screen.lockscreen;

import android.support.v4.view.ViewPager;

import com.jaldania.account.AdvDataManager;
import com.jaldania.user.data.Adv;
import com.jaldania.user.log.LogManager;
import com.jaldania.util.DebugLog;

class PagerChangeListener implements ViewPager.OnPageChangeListener {

	final LockScreenJaldaniaActivity activity;
	
	PagerChangeListener(LockScreenJaldaniaActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// 计算 sin 曲线
		if (position == 1) {
			// The alpha is sin(offset*pi/2), so an offset of 0.5 gives about 0.71 and the layers
			// brighten fastest early in the drag; min keeps the value at 1 or below.
			activity.blurLayout.setAlpha(Math.min((float)Math.sin(positionOffset * Math.PI / 2), 1));
			activity.maskLayout.setAlpha(Math.min((float)Math.sin(positionOffset * Math.PI / 2), 1));
		}
		else if (position == 2) {
			activity.blurLayout.setAlpha(1);
			activity.maskLayout.setAlpha(1);
		}
	}
	
	@Override
	public void onPageSelected(int selectIndex) {
		DebugLog.info("Jaldania.LockScreen", "onPageSelected() " +
				String.format("position:%d ", selectIndex));
		
		Adv adv = AdvDataManager.getInstance().getScreenAdv();
		if (adv != null) {
			switch (selectIndex) {
			case 0:
				DebugLog.debug("Jaldania.LockScreen", "drag-right, unlock normally");
				LogManager.logDragRight(adv.getId().toString());
				break;

			case 1:
				activity.rootLayout.requestLayout();
				activity.rootLayout.requestFocus();
				break;

			case 2:
				activity.rootLayout.requestLayout();
				activity.rootLayout.requestFocus();
				DebugLog.debug("Jaldania.LockScreen", "drag-left, open content view");
				LogManager.logDragLeft(adv.getId());
				break;
			}
		}
		
		// The pager is put back on page 1 before MSG_UNLOCK_NORMAL, so it rests on the lock page
		// if the unlock view is later cancelled.
		if (selectIndex < 1)
		{
			activity.pager.setCurrentItem(1);
			activity.handler.obtainMessage(LockScreenJaldaniaActivity.MSG_UNLOCK_NORMAL).sendToTarget();
		}
	}
}
