/*
 * Handles a tap on a link in the content view. It logs the click, stores a web-view intent
 * carrying the URL, and launches it directly or after an unlock, as the other click listeners do.
 */
package com.jaldania.screen.lockscreen;

import android.content.Intent;
import android.view.View;

import com.jaldania.user.log.LogManager;

class UrlClickListener implements View.OnClickListener {

	final LockScreenContentView owner;
	final String url;
	
	UrlClickListener(LockScreenContentView parent, String url) {
		this.owner = parent;
		this.url = url;
	}
	
	@Override
	public void onClick(View v) {
		LogManager.logClickUrl(owner.adv.getId().toString(), url);

		owner.clickIntent = new Intent("com.jaldania.showweb").putExtra("url", url);
		
		// With contact info present, the intent waits for MSG_UNLOCK_SUCCEEDED, which launches it
		// because enabled is set.
		if (owner.hasContactInfo) {
			owner.enabled = true;
			LockScreenJaldaniaActivity.instance.handler.obtainMessage(LockScreenJaldaniaActivity.MSG_UNLOCK_NORMAL).sendToTarget();
		}
		else {
			owner.launchClickIntent();
		}
	}
}
