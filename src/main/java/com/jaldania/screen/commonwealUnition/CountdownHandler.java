/*
 * Animates the displayed total: each 0x0111 message lowers countOffset by one, redraws the current
 * mode's total, and posts itself again after 500 ms until the offset reaches 0.
 */
package com.jaldania.screen.commonwealUnition;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler{
	final TabDonate tab;
	CountdownHandler(TabDonate tab) {
		this.tab = tab;
	}
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		default:
			break;
		case 0x0111:
			if (tab.countOffset > 0) {
				tab.countOffset--;
				if (tab.personalMode)
					tab.showNumber(Long.valueOf(tab.personalTotal), tab.countOffset);
				else
					tab.showNumber(Long.valueOf(tab.assnTotal), tab.countOffset);
				// With an offset of 3, the display steps to 2, 1 and 0 about 500 ms apart, then
				// stops posting.
				sendEmptyMessageDelayed(0x0111, 500);
			}
			break;
		}
	}
}
