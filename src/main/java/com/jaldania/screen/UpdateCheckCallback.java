/*
 * Runs after the version request returns. It stops the 276 dot animation, clears the updating flag
 * and restores the label, then hands off to VersionManager.checkUpdate with an UpdateCheckListener
 * unless the activity is finishing.
 */
package com.jaldania.screen;

import com.jaldania.account.AppVersionCallback;
import com.jaldania.account.VersionManager;
import com.jaldania.user.net.CommReply;

class UpdateCheckCallback implements AppVersionCallback {
    final MainActivity activity;
    final boolean manualCheck;

    UpdateCheckCallback(MainActivity activity, boolean manualCheck) {
        this.activity = activity;
        this.manualCheck = manualCheck;
    }

    @Override
    public void onResult(boolean success, CommReply reply) {
        this.activity.updateHandler.removeMessages(276);
        this.activity.updating = false;
        this.activity.checkUpdateText.setText("检查更新");
        // This step is skipped for a finishing activity, so no update flow is started on a screen
        // that is closing.
        if (!this.activity.isFinishing()) {
            VersionManager.getInstance().checkUpdate(this.activity, new UpdateCheckListener(this));
        }
    }
}
