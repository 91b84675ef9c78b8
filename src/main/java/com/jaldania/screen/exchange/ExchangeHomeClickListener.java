/*
 * Opens ExchangeHistoryActivity from the home page only when AccountManager reports account state
 * 2. Any other state shows a ConfirmDialog2 built with code 5 and starts nothing.
 */
package com.jaldania.screen.exchange;

import android.content.Intent;
import android.view.View;

import com.jaldania.account.AccountManager;
import com.jaldania.screen.address.ConfirmDialog2;

class ExchangeHomeClickListener implements View.OnClickListener {
    final ExchangeHomePageActivity activity;

    ExchangeHomeClickListener( ExchangeHomePageActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View v ) {
        if(AccountManager.getInstance().getAccountState() != 2) {
            (new ConfirmDialog2(this.activity, 5, null)).show();
        } else {
            this.activity.startActivity(new Intent(this.activity, ExchangeHistoryActivity.class));
        }
    }
}
