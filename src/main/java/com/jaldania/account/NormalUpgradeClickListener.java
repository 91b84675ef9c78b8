/*
 * Click handler for the ordinary-upgrade button of the traffic-saving dialog: it opens
 * VersionManager's download prompt with the stored details, then dismisses the traffic dialog.
 */
package com.jaldania.account;

import android.view.View;

class NormalUpgradeClickListener implements  View.OnClickListener {
    final VersionManager owner;
    final UpgradeChoiceListener listener;
    /**
     * Holds the download URL that VersionManager.checkUpdate passes in.
     */
    final String version;
    final String description;
    final boolean mustInstall;
    NormalUpgradeClickListener(VersionManager owner, final UpgradeChoiceListener listener, String version, String description, boolean mustInstall)
    {
        this.owner = owner;
        this.listener = listener;
        this.version = version;
        this.description = description;
        this.mustInstall = mustInstall;
    }

    public void onClick(View v)
    {
        owner.showPromptDialog(listener, version, description, mustInstall);

        owner.trafficDialog.dismiss();
    }
}
