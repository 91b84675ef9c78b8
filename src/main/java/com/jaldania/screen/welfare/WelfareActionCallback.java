package com.jaldania.screen.welfare;

import com.jaldania.screen.address.ActionCallback;

/**
 * Runs the activity's action-click handler once the login prompt lets the action go on.
 */
class WelfareActionCallback implements ActionCallback {

	final WelfareDownloadActivity activity;

	WelfareActionCallback(WelfareDownloadActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onAction() {
		activity.onActionClick ();
	}
}
