/*
 * Opens ForgetPasswordActivity from the step-two screen. SINGLE_TOP and BROUGHT_TO_FRONT stop a
 * second tap from starting another copy when that screen is already on top.
 */
package com.jaldania.screen.exchange;

import android.content.Intent;
import android.view.View;

import com.jaldania.screen.login.ForgetPasswordActivity;

class ForgotPasswordClickListener implements View.OnClickListener {
    final AliaPayStepTwoActivity activity;

    ForgotPasswordClickListener( AliaPayStepTwoActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View v ) {
        this.activity.startActivity(new Intent(this.activity, ForgetPasswordActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
    }
}
