/*
 * Click handler that opens RegisterPhoneActivity from MainActivity with a plain explicit intent
 * carrying no extras.
 */
package com.jaldania.screen;

import android.content.Intent;
import android.view.View;

import com.jaldania.screen.login.RegisterPhoneActivity;

class RegisterClickListener implements View.OnClickListener {
    final MainActivity activity;

    RegisterClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, RegisterPhoneActivity.class));
    }
}
