/*
 * Opens TryLuckInvalidHistoryActivity from the history screen; FLAG_ACTIVITY_SINGLE_TOP reuses
 * that screen instead of stacking a second copy when it is already on top.
 */
package com.jaldania.screen.shake;

import android.content.Intent;
import android.view.View;

class InvalidHistoryClickListener implements View.OnClickListener {
	
	final TryLuckHistoryActivity activity;
	InvalidHistoryClickListener(TryLuckHistoryActivity tryLuckHistoryActivity) {
		this.activity = tryLuckHistoryActivity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, TryLuckInvalidHistoryActivity.class)
		.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		activity.startActivity(intent);
	}

}
