/*
 * Handles a tap on a LuckyPojo item. It builds an intent for the app's web view carrying the
 * item's site, script, id, CPA type and the finish action that CpaFinishReceiver listens for. It
 * then launches the intent directly, or after an unlock when contact info is present, in the same
 * way as the other click listeners.
 */
package com.jaldania.screen.lockscreen;

import android.content.Intent;
import android.view.View;

import com.jaldania.user.data.LuckyPojo;

class LuckyClickListener implements View.OnClickListener {

	final LockScreenContentView owner;
	final LuckyPojo pojo;
	
	LuckyClickListener(LockScreenContentView parent, LuckyPojo pojo) {
		this.owner = parent;
		this.pojo = pojo;
	}
	
	@Override
	public void onClick(View v) {
		// The "action" extra matches the action CpaFinishReceiver filters on, which ties the
		// finished task back to the lock screen's award dialog.
		owner.clickIntent = new Intent("com.jaldania.showweb")
				.putExtra("url", pojo.getWebsite())
				.putExtra("js", pojo.getJsworm())
				.putExtra("id", pojo.getId())
				.putExtra("quit", true)
				.putExtra("cpaType", pojo.getCpaType())
				.putExtra("action", "com.jaldania.screen.lockscreen.ACTION_LOCK_SCREEN_CPA_FINISH")
				.putExtra("title", "成功参与该品牌活动，即可领取奖励！");
		
		// enabled lets MSG_UNLOCK_SUCCEEDED launch this intent once the user has unlocked.
		if (owner.hasContactInfo) {
			owner.enabled = true;
			LockScreenJaldaniaActivity.instance.handler.obtainMessage(LockScreenJaldaniaActivity.MSG_UNLOCK_NORMAL).sendToTarget();
		}
		else {
			owner.launchClickIntent();
		}
	}
}
