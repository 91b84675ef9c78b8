package com.jaldania.screen.exchange;

import android.widget.Toast;

import com.jaldania.account.ReplyCallback;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.action.param.CashhfPackagesReply;
import com.jaldania.user.net.CommReply;

/**
 * Loads the top-up packages and builds one radio button per package.
 */
class RechargeLoadCallback implements ReplyCallback {
    final RechargeMobileStepOneActivity activity;

    RechargeLoadCallback( RechargeMobileStepOneActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onReply( boolean success, CommReply rsp ) {
        if(!this.activity.isFinishing()) {
            if(success) {
                CashhfPackagesReply reply = (CashhfPackagesReply)rsp;
                // With no packages nothing is selected, so the commit asks for a package.
                if(reply.getPackages() != null && reply.getPackages().size() > 0) {
                    this.activity.packages = reply.getPackages();
                    this.activity.populatePackageOptions(this.activity.packages);
                }
            } else {
                ToastUtil.showToast(this.activity, rsp == null?"没有可用网络，请稍后再试":rsp.getMessage(), Toast.LENGTH_SHORT);
            }
        }
    }
}
