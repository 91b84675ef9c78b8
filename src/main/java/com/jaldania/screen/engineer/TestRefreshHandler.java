/*
 * Message handler for the script test page: a message whose what is 12833 makes refreshUi(false)
 * redraw progress, and other codes are ignored.
 */
package com.jaldania.screen.engineer;

import android.os.Handler;
import android.os.Message;

class TestRefreshHandler extends Handler {

	final EngineerTestActivity activity;

	TestRefreshHandler(EngineerTestActivity engineertestactivity)
	{
		activity = engineertestactivity;
	}

	public void handleMessage(Message message)
	{
		switch (message.what) {
		case 12833:
			activity.refreshUi(false);
			break;
		}
	}
}
