/*
 * On click, hides UnitonDetailActivity's donation success layout, brings the share panel back and
 * calls share, reversing what DonateResultCallback shows on success.
 */
package com.jaldania.screen.commonwealUnition;

import android.view.View;
import android.widget.LinearLayout;

class DetailRetryClickListener implements View.OnClickListener {

	final UnitonDetailActivity activity;
	
	DetailRetryClickListener(UnitonDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		activity.donateSuccessLayout.setVisibility(LinearLayout.GONE);
		activity.sharePanelLayout.setVisibility(LinearLayout.VISIBLE);
		
		activity.share();
	}
}
