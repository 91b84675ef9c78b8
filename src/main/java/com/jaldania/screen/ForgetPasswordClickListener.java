/*
 * Click handler that opens ForgetPasswordActivity from MainActivity with an explicit intent
 * carrying no extras.
 */
package com.jaldania.screen;

import android.content.Intent;
import android.view.View;

import com.jaldania.screen.login.ForgetPasswordActivity;

class ForgetPasswordClickListener implements View.OnClickListener {
    final MainActivity activity;

    ForgetPasswordClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, ForgetPasswordActivity.class));
    }
}
