/*
 * Main-thread message handler for the shake screen. Message 1 means a shake was detected and
 * registers the lucky listener, 2 allows shaking again, 3 sets blinkDuration to 1000 only when a
 * rotation animation exists, and 4 clears and hides getHowMuchLayout.
 */
package com.jaldania.screen.shake;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jaldania.util.DebugLog;

class ShakeHandler extends Handler
{
	final ShakeMoneyActivity activity;

	ShakeHandler(ShakeMoneyActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{
			case 1:
				DebugLog.info("TestSensorActivity", "检测到摇晃，执行操作！");
				activity.registerLuckyListener();
				break;
			case 2:
				activity.canShake = true;
				break;
			case 3:
				if (activity.rotateAnimation != null)
				{
					activity.blinkDuration = 1000;
				}
				break;
			case 4:
				activity.getHowMuchLayout.removeAllViews();
				activity.getHowMuchLayout.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}
}
