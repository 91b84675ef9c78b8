/*
 * Handles the mobile-recharge commit reply. Success shows the activity's success dialog and stores
 * the reply's wincoin count in ServerConfig. Failure shows the server message, or a no-network
 * toast when the reply is null.
 */
package com.jaldania.screen.exchange;

import android.view.View;
import android.widget.Toast;

import com.jaldania.account.ReplyCallback;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.action.param.CashhfCommitReply;
import com.jaldania.user.net.CommReply;

class RechargeCommitListener implements ReplyCallback {
    final RechargeMobileStepOneActivity activity;

    RechargeCommitListener( RechargeMobileStepOneActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onReply( boolean success, CommReply rsp ) {
        if(success) {
            CashhfCommitReply reply = (CashhfCommitReply)rsp;
            this.activity.exchangeSuccessDialog.show();
            ServerConfig.setWinCoinCount(reply.getWincoin());
        } else {
            // Only a reply with result code 0 and reply code -4 also shows lessHint; a null reply
            // skips this test.
            if(rsp != null && rsp.getResultCode().intValue() == 0 && rsp.getReplyCode().intValue() == -4) {
                this.activity.lessHint.setVisibility(View.VISIBLE);
            }

            ToastUtil.showToast(this.activity, rsp == null?"没有可用网络，请稍后再试":rsp.getMessage(), Toast.LENGTH_SHORT);
        }

        // okButton is made clickable again on both paths.
        this.activity.okButton.setClickable(true);
    }
}
