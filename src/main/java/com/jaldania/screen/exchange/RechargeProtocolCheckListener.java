package com.jaldania.screen.exchange;

import android.widget.CompoundButton;

/**
 * Ties the recharge buttons to the agreement radio button.
 */
class RechargeProtocolCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RechargeMobileStepOneActivity activity;

    RechargeProtocolCheckListener( RechargeMobileStepOneActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged( CompoundButton buttonView, boolean isChecked ) {
        // Unchecked, both buttons stop taking clicks and dim to 30% alpha.
        if(isChecked) {
            this.activity.okButton.setClickable(true);
            this.activity.cancelButton.setClickable(true);
            this.activity.okButton.setAlpha(1.0f);
            this.activity.cancelButton.setAlpha(1.0f);
        } else {
            this.activity.okButton.setClickable(false);
            this.activity.cancelButton.setClickable(false);
            this.activity.okButton.setAlpha(0.3f);
            this.activity.cancelButton.setAlpha(0.3f);
        }
    }
}
