/*
 * Share callback for the detail screen. All four methods have empty bodies, so no share outcome
 * triggers any reaction; the class only holds the activity.
 */
package com.jaldania.screen.commonwealUnition;

import com.jaldania.screen.base.ShareCallback;

class UnitonDetailCallbackStub implements ShareCallback {
	final UnitonDetailActivity detailActivity;

	UnitonDetailCallbackStub(UnitonDetailActivity detailActivity) {
		this.detailActivity = detailActivity;
	}

	@Override
	public void onComplete() {
	}

	@Override
	public void onShare(String sharePath) {
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onError() {
	}
}
