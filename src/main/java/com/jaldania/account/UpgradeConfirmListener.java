/*
 * Confirm handler for the download prompt dialog; it only reports choice 1, meaning update, to the
 * listener when one is set.
 */
package com.jaldania.account;

import android.view.View;

class UpgradeConfirmListener implements View.OnClickListener {
    final VersionManager owner;
    final UpgradeChoiceListener listener;
    UpgradeConfirmListener(VersionManager owner, final UpgradeChoiceListener listener)
    {
        this.owner = owner;
        this.listener = listener;
    }

    public void onClick(View v)
    {
        if (listener != null)
            listener.onChoice(1);
    }
}
