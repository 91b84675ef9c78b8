package com.jaldania.screen.shake;

import com.jaldania.account.FinishCallback;
import com.jaldania.account.AccountManager2;

class ShakeFinishCallback implements FinishCallback {
	final ShakeMoneyActivity activity;
	ShakeFinishCallback(ShakeMoneyActivity shakeMoneyActivity) {
		this.activity = shakeMoneyActivity;
	}
	
	@Override
	public void onFinish(boolean result, Long award, Integer tryNum, String msg) {
		// Only a successful finish reloads the account's base info. Failure does nothing.
		if (result) {
			AccountManager2.getInstance().getUserBaseInfo(null);
		}
	}
}
