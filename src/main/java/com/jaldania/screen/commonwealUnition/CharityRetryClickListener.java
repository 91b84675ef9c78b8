/*
 * On click, hides CharityDonationDetailActivity's success layout, shows its third-party layout and
 * then calls doShare, so the panel is visible before sharing starts.
 */
package com.jaldania.screen.commonwealUnition;

import android.view.View;
import android.widget.LinearLayout;

class CharityRetryClickListener implements View.OnClickListener {

	final CharityDonationDetailActivity activity;

	CharityRetryClickListener(CharityDonationDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		activity.successLayout.setVisibility(LinearLayout.GONE);
		activity.thirdPartyLayout.setVisibility(LinearLayout.VISIBLE);
		
		activity.doShare();
	}
}
