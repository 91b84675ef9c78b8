/*
 * Opens TryLuckHistoryActivity from the shake screen, using the same single-top and
 * brought-to-front flags that InvalidHistoryClickListener uses for its own target.
 */
package com.jaldania.screen.shake;

import android.content.Intent;
import android.view.View;

class OpenHistoryClickListener implements View.OnClickListener {
	final ShakeMoneyActivity activity;
	
	OpenHistoryClickListener(ShakeMoneyActivity shakeMoneyActivity) {
		this.activity = shakeMoneyActivity;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, TryLuckHistoryActivity.class)
		.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		activity.startActivity(intent);
	}
}
