/*
 * Handler that drives the total-count animation. Each message 273 lowers page.offset by one,
 * redraws with showCount and reschedules itself 500 ms later while offset was positive.
 */
package com.jaldania.screen.commonwealUnition;

import android.os.Handler;
import android.os.Message;

class CommonwealHomeScrollHandler extends Handler {
	final CommonwealHomePage page;

	CommonwealHomeScrollHandler(CommonwealHomePage page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 273:
			// With offset 2, draws happen at 1 and then 0, after which no further message is sent.
			if (page.offset > 0) {
				page.offset--;
				page.showCount(page.lastLoadedId, page.offset);
				sendEmptyMessageDelayed(273, 500);
			}
			break;
		}
	}
}
