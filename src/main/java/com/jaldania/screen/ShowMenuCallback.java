/*
 * Handles a login-type reply. It closes the loading dialog and, on success, shows a newly built
 * AddressListDialog; on failure it shows a bottom toast about having no network.
 */
package com.jaldania.screen;

import android.widget.Toast;

import com.jaldania.account.LoginCallback;
import com.jaldania.screen.address.AddressListDialog;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.net.CommReply;

class ShowMenuCallback implements LoginCallback {
    final MainActivity activity;

    ShowMenuCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, CommReply reply) {
        if (this.activity.addressDialog != null) {
            this.activity.addressDialog.dismiss();
        }
        if (success) {
            if (this.activity.pendingDialog == null) {
                this.activity.pendingDialog = new AddressListDialog(this.activity);
            } else {
                this.activity.pendingDialog.dismiss();
                this.activity.pendingDialog = new AddressListDialog(this.activity);
            }
            this.activity.pendingDialog.show();
            return;
        }
        // The toast text does not depend on the reply, so every failure is shown as a network
        // problem.
        ToastUtil.showBottomToast(this.activity, "没有可用网络，请稍后再试", Toast.LENGTH_SHORT);
    }
}
