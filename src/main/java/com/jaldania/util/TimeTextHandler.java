package com.jaldania.util;

import android.os.Handler;
import android.os.Message;

final class TimeTextHandler extends Handler
{
	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		
		// what 1 updates the time view, what 2 the date view. obj must be a String or the cast
		// throws.
		if (msg.what == 1)
		{
			if (null != TimeUpdateReceiver.timeView)
			{		
				TimeUpdateReceiver.timeView.setText((String) msg.obj);
			}
		}
		else if (msg.what == 2)
		{
			if (null != TimeUpdateReceiver.dateView)
			{
				TimeUpdateReceiver.dateView.setText((String) msg.obj);
			}
		}
	}
}
