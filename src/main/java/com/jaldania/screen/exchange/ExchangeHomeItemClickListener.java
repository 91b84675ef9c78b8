/*
 * Handles a tap on a home list row. With account state 2 it shows the loading dialog and asks
 * SessionManager for the server time, handing the row position to ExchangeItemOpenCallback, which
 * dismisses the dialog and opens the item. Any other state shows ConfirmDialog2 with code 4.
 */
package com.jaldania.screen.exchange;

import android.view.View;
import android.widget.AdapterView;

import com.jaldania.account.AccountManager;
import com.jaldania.account.SessionManager;
import com.jaldania.screen.address.ConfirmDialog2;

class ExchangeHomeItemClickListener implements AdapterView.OnItemClickListener {
    final ExchangeHomePageActivity activity;

    ExchangeHomeItemClickListener( ExchangeHomePageActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
        if(AccountManager.getInstance().getAccountState() != 2) {
            (new ConfirmDialog2(this.activity, 4, null)).show();
        } else {
            this.activity.loadingDialog.show();
            SessionManager.getInstance().getServerTime(new ExchangeItemOpenCallback(this, position));
        }
    }
}
