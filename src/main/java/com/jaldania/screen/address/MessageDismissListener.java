/*
 * Closes its MessageDialog; MessageDialog.onCreate attaches it to the OK area.
 */
package com.jaldania.screen.address;

import android.view.View;

class MessageDismissListener implements View.OnClickListener {
	final MessageDialog owner;
	MessageDismissListener(MessageDialog owner) {
		this.owner = owner;
	}
    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
