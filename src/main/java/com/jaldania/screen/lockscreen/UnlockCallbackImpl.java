/*
 * Activity-side unlock callback. Success is forwarded to the activity's handler as
 * MSG_UNLOCK_SUCCEEDED, failures are ignored, and cancel hides the unlock view and restores the
 * pager.
 */
package com.jaldania.screen.lockscreen;

import android.view.View;

class UnlockCallbackImpl implements UnlockCallback {

	final LockScreenJaldaniaActivity activity;

	UnlockCallbackImpl(LockScreenJaldaniaActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onUnlockSucceeded() {
		activity.handler.obtainMessage(LockScreenJaldaniaActivity.MSG_UNLOCK_SUCCEEDED).sendToTarget();
	}
	
	@Override
	public void onUnlockFailed() {
	}
	
	@Override
	public void onUnlockCancelled() {
		activity.cpaView.setVisibility(View.GONE);
		activity.pager.setVisibility(View.VISIBLE);
		activity.blurLayout.setAlpha(0);
		// This is the same mask colour and alpha that the MSG_UNLOCK_SUCCEEDED branch restores,
		// undoing the background set for MSG_UNLOCK_NORMAL.
		activity.maskLayout.setBackgroundColor(0x8c000000);
		activity.maskLayout.setAlpha(0);
	}
}
