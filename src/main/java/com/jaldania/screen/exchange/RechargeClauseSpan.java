/*
 * Clickable span in the mobile-recharge step-one text that opens SettingClauseActivity, drawn in
 * the paint's link color with no underline.
 */
package com.jaldania.screen.exchange;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jaldania.screen.setting.SettingClauseActivity;

class RechargeClauseSpan extends ClickableSpan {
    final RechargeMobileStepOneActivity activity;

    RechargeClauseSpan( RechargeMobileStepOneActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View widget ) {
        // Unlike the AliaPay spans, this intent adds no launch flags.
        this.activity.startActivity(new Intent(this.activity, SettingClauseActivity.class));
    }

    @Override
    public void updateDrawState( TextPaint ds ) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}
