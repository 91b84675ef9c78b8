/*
 * Refreshes the welfare list on message 1, which onResume posts so the refresh runs after the
 * resume call returns.
 */
package com.jaldania.screen.welfare;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler{
	final WelfareActivity activity;
	RefreshHandler(WelfareActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: //刷新
			activity.refreshAdapter();
			break;
		default:			
			break;
		}
	}
}
