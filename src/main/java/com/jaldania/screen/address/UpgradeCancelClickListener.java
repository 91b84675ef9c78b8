/*
 * Default cancel handler for UpgradeDialog; it only closes the dialog until setCancelButton
 * replaces it.
 */
package com.jaldania.screen.address;

import android.view.View;

class UpgradeCancelClickListener implements View.OnClickListener {
	final UpgradeDialog owner;
	UpgradeCancelClickListener(UpgradeDialog owner) {
		this.owner = owner;
	}
    @Override
    public void onClick(View arg0) {
        owner.dismiss();
    }
}
