/*
 * Enables the step-two confirm button and its text while the agreement box is checked and disables
 * them otherwise. It writes straight into fields of AliaPayStepTwoActivity, so those views must
 * exist before this listener is attached.
 */
package com.jaldania.screen.exchange;

import android.widget.CompoundButton;

class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AliaPayStepTwoActivity activity;

    AgreementCheckListener( AliaPayStepTwoActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged( CompoundButton buttonView, boolean isChecked ) {
        // Alpha 1.0 or 0.3 gives the enabled or disabled look that goes with the clickable state.
        if(isChecked) {
            this.activity.confirmButton.setClickable(true);
            this.activity.confirmText.setClickable(true);
            this.activity.confirmButton.setAlpha(1.0f);
            this.activity.confirmText.setAlpha(1.0f);
        } else {
            this.activity.confirmButton.setClickable(false);
            this.activity.confirmText.setClickable(false);
            this.activity.confirmButton.setAlpha(0.3f);
            this.activity.confirmText.setAlpha(0.3f);
        }
    }
}
