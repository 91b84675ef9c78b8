/*
 * Default OK handler for UpgradeDialog; it only closes the dialog until setOkButton replaces it.
 */
package com.jaldania.screen.address;

import android.view.View;

class UpgradeOkClickListener implements View.OnClickListener {
	final UpgradeDialog owner;
	UpgradeOkClickListener(UpgradeDialog owner) {
		this.owner = owner;
	}
    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
