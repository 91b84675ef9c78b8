/*
 * Default OK handler for ConfirmDialog; it only closes the dialog until setOkButton replaces it.
 */
package com.jaldania.screen.address;

import android.view.View;

class ConfirmOkClickListener implements View.OnClickListener {
	final ConfirmDialog owner;
	ConfirmOkClickListener(ConfirmDialog owner) {
		this.owner = owner;
	}
    @Override
    public void onClick(View arg0) {
        owner.dismiss();
    }
}
