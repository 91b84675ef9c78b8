/*
 * Handles the claim button of the LuckyBagDialog. It keeps the draw reply and its
 * AdvLuckyTryCallback, and on click calls AccountManager.showDialog with 1 and a
 * LuckyPackageCallback that reads both back.
 */
package com.jaldania.screen.shake;

import android.view.View;

import com.jaldania.account.AccountManager;
import com.jaldania.user.action.param.AdvLuckyTryReply;

class LuckyTryClickListener implements View.OnClickListener {
	final AdvLuckyTryReply reply;
	final AdvLuckyTryCallback parent;
	
	LuckyTryClickListener(AdvLuckyTryCallback advLuckyTryCallback,
			AdvLuckyTryReply reply) {
		this.parent = advLuckyTryCallback;
		this.reply = reply;
	}

	@Override
	public void onClick(View view) {
		AccountManager.showDialog(parent.activity, 1,
				new LuckyPackageCallback(this));
	}
}
