/*
 * A clickable text span for the detail screen: tapping it opens the donation agreement screen, and
 * it draws in the paint's link color without an underline.
 */
package com.jaldania.screen.commonwealUnition;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jaldania.screen.setting.SettingDonateAgreementActivity;

class UnitonDetailAgreementSpan extends ClickableSpan {
	final UnitonDetailActivity detailActivity;

	UnitonDetailAgreementSpan(UnitonDetailActivity detailActivity) {
		this.detailActivity = detailActivity;
	}

	@Override
	public void onClick(View view) {
		// With SINGLE_TOP, an agreement screen already on top of the task is reused instead of
		// being started again on repeated taps.
		detailActivity.startActivity(new Intent(detailActivity, SettingDonateAgreementActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
				.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
	}

    @Override
    public void updateDrawState(TextPaint ds) {
    	//set the link color
    	ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}
