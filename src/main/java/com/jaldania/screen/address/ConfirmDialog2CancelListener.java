/*
 * Cancel handler: records the checkbox choice, closes the dialog, then runs the callback if one
 * was given.
 */
package com.jaldania.screen.address;

import android.view.View;

class ConfirmDialog2CancelListener implements View.OnClickListener {
	final ConfirmDialog2 owner;
	ConfirmDialog2CancelListener(ConfirmDialog2 owner) {
		this.owner = owner;
	}
    @Override
    public void onClick(View arg0) {
        owner.saveLoginPromptState();
        owner.dismiss();
        if (owner.callback != null)
            owner.callback.onAction();
    }
}
