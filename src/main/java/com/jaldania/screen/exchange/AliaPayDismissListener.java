package com.jaldania.screen.exchange;

import android.content.DialogInterface;

/**
 * When the dialog closes, both Alipay steps are finished.
 */
class AliaPayDismissListener implements DialogInterface.OnDismissListener {
    final AliaPayStepTwoActivity activity;

    AliaPayDismissListener( AliaPayStepTwoActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onDismiss( DialogInterface dialog ) {
        this.activity.finish();
        // Step one is reached through its static instance field, which is null once step one
        // is destroyed.
        if (AliaPayStepOneActivity.instance != null) {
            AliaPayStepOneActivity.instance.finish();
        }
    }
}
