/*
 * Closes its ConfirmDialog when tapped; ConfirmDialog.onCreate attaches it to the cancel area.
 */
package com.jaldania.screen.address;

import android.view.View;

class ConfirmCancelClickListener implements View.OnClickListener {
	final ConfirmDialog owner;
	ConfirmCancelClickListener(ConfirmDialog owner) {
		this.owner = owner;
	}

    @Override
    public void onClick(View arg0) {
        owner.dismiss();
    }
}
