package com.jaldania.screen.welfare;

import com.jaldania.screen.address.ActionCallback;

/**
 * Adapts the address-screen refresh callback so that a refresh runs the activity's action-click
 * handler.
 */
class WelfareActionCallback implements ActionCallback {

	final WelfareDownloadActivity activity;

	WelfareActionCallback(WelfareDownloadActivity _activity) {
		activity = _activity;
	}

	@Override
	public void refresh() {
		activity.onActionClick ();
	}
}
