/*
 * Cancel handler for the download prompt dialog; it only reports choice 0 to the listener, and
 * only when one is set.
 */
package com.jaldania.account;

import android.view.View;

class UpgradeCancelListener implements View.OnClickListener {
    final VersionManager owner;
    final UpgradeChoiceListener listener;
    UpgradeCancelListener(VersionManager owner, final UpgradeChoiceListener listener)
    {
        this.owner = owner;
        this.listener = listener;
    }


    public void onClick(View arg0) {

        if (listener != null)
            listener.onChoice(0); // 取消
    }
}
