package com.jaldania.screen.exchange;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jaldania.screen.setting.SettingClauseActivity;

/**
 * Clause link in Alipay step one. It is drawn in the link colour without an underline.
 */
class AliaPayClauseSpan extends ClickableSpan {
    final AliaPayStepOneActivity activity;

    AliaPayClauseSpan( AliaPayStepOneActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View widget ) {
        // 536870912 and 4194304 are FLAG_ACTIVITY_SINGLE_TOP and FLAG_ACTIVITY_BROUGHT_TO_FRONT.
        this.activity.startActivity(new Intent(this.activity, SettingClauseActivity.class).addFlags(536870912).addFlags(4194304));
    }

    @Override
    public void updateDrawState( TextPaint ds ) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}
