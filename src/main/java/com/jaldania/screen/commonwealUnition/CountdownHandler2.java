/*
 * On message 0x111, counts page.pageOffset down by one every 500 ms and redraws through showNumber
 * at each step, stopping once the offset reaches 0. Other message codes are ignored.
 */
package com.jaldania.screen.commonwealUnition;

import android.os.Handler;
import android.os.Message;

class CountdownHandler2 extends Handler {

	final UnitionHomePage page;
	
	CountdownHandler2(UnitionHomePage page) {
		this.page = page;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what) {
		
			case 0x111:
				if (page.pageOffset > 0) {
					page.pageOffset--;
					page.showNumber(page.total, page.pageOffset);
					sendEmptyMessageDelayed(0x111, 500);
				}
				break;
		}
	}
}
