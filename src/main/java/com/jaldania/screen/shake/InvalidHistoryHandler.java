/*
 * Handler for the expired-history screen whose only action is message 1, which refreshes the
 * activity's adapter; other codes are ignored.
 */
package com.jaldania.screen.shake;

import android.os.Handler;
import android.os.Message;

class InvalidHistoryHandler extends Handler
{
	final TryLuckInvalidHistoryActivity activity;

	InvalidHistoryHandler(TryLuckInvalidHistoryActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 1:
			{
				activity.refreshAdapter();
				break;
			}
			default:
				break;
		}
	}
}
