/*
 * Click handler that passes the activity's lineHeight value to setResult and then finishes that
 * activity, so closing reports that result code.
 */
package com.jaldania.screen.base;

import android.view.View;

class BackTitleClickListener implements View.OnClickListener {
	final BackTitleActivity activity;
	BackTitleClickListener(BackTitleActivity backTitleActivity) {
		this.activity = backTitleActivity;
	}

	@Override
	public void onClick(View v) {
		this.activity.setResult(this.activity.lineHeight);
		this.activity.finish();
	}
}
