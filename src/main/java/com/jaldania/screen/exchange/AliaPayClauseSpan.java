/*
 * Clickable span in the step-one screen's text that opens SettingClauseActivity, drawn in the
 * paint's link color with no underline.
 */
package com.jaldania.screen.exchange;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jaldania.screen.setting.SettingClauseActivity;

class AliaPayClauseSpan extends ClickableSpan {
    final AliaPayStepOneActivity activity;

    AliaPayClauseSpan( AliaPayStepOneActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View widget ) {
        // SINGLE_TOP and BROUGHT_TO_FRONT stop repeated taps from stacking extra copies when
        // SettingClauseActivity is already on top.
        this.activity.startActivity(new Intent(this.activity, SettingClauseActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
    }

    @Override
    public void updateDrawState( TextPaint ds ) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}
