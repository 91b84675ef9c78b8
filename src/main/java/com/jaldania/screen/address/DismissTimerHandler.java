/*
 * Closes its TimedMessageDialog when message 272 arrives, but only if it is still showing; other
 * message codes are ignored.
 */
package com.jaldania.screen.address;

import android.os.Handler;
import android.os.Message;

class DismissTimerHandler extends Handler {
	final TimedMessageDialog dialog;
	DismissTimerHandler(TimedMessageDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 272:
			if (dialog.isShowing())
				dialog.dismiss();
			break;
		}
	}
}
