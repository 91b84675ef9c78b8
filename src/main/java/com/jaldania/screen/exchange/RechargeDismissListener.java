/*
 * Closes RechargeMobileStepOneActivity whenever the dialog this listener is attached to is
 * dismissed.
 */
package com.jaldania.screen.exchange;

import android.content.DialogInterface;

class RechargeDismissListener implements DialogInterface.OnDismissListener {
    final RechargeMobileStepOneActivity activity;

    RechargeDismissListener( RechargeMobileStepOneActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onDismiss( DialogInterface dialog ) {
        this.activity.finish();
    }
}
