/*
 * Clickable span for the step-two screen's text that opens SettingClauseActivity, styled in the
 * paint's link color with no underline.
 */
package com.jaldania.screen.exchange;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jaldania.screen.setting.SettingClauseActivity;

class AliaPayStepTwoClauseSpan extends ClickableSpan {
    final AliaPayStepTwoActivity activity;

    AliaPayStepTwoClauseSpan( AliaPayStepTwoActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View widget ) {
        this.activity.startActivity(new Intent(this.activity, SettingClauseActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
    }

    @Override
    public void updateDrawState( TextPaint ds ) {
        // ds.linkColor comes from the TextView that holds the span, so the color follows that
        // view's link color.
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}
