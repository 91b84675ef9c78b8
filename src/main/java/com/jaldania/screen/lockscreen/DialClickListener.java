/*
 * Handles a tap on a phone number in the content view. It logs the dial, stores an ACTION_CALL
 * intent on the owner, then either launches the intent at once or routes it through the unlock
 * flow first.
 */
package com.jaldania.screen.lockscreen;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jaldania.user.log.LogManager;

class DialClickListener implements View.OnClickListener {

	final LockScreenContentView owner;
	final String phone;
	
	DialClickListener(LockScreenContentView parent, String phone) {
		this.owner = parent;
		this.phone = phone;
	}
	
	@Override
	public void onClick(View v) {
		LogManager.logDialUp(owner.adv.getId().toString(), phone);

		String p = "tel:" + phone;
		owner.clickIntent = new Intent().setAction(Intent.ACTION_CALL).setData(Uri.parse(p));
		
		// Setting enabled marks the stored intent so that the MSG_UNLOCK_SUCCEEDED branch launches
		// it after the user unlocks; without contact info the call starts immediately.
		if (owner.hasContactInfo) {
			owner.enabled = true;
			LockScreenJaldaniaActivity.instance.handler.obtainMessage(LockScreenJaldaniaActivity.MSG_UNLOCK_NORMAL).sendToTarget();
		}
		else {
			owner.launchClickIntent();
		}
	}
}
