package com.jaldania.screen.exchange;

import android.widget.Toast;

import com.jaldania.account.DonateManager2;
import com.jaldania.account.ReplyCallback;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.net.CommReply;

/**
 * First reply in the Alipay exchange chain.
 */
class AliaPayCommitCallback implements ReplyCallback {
    final AliaPayStepTwoActivity activity;

    AliaPayCommitCallback( AliaPayStepTwoActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onReply( boolean success, CommReply rsp ) {
        if(success) {
            // Only on success does the cash commit go out. It uses the current name and
            // account input text (the request's name and account), and AliaPayDialogCallback
            // handles its reply.
            DonateManager2.getInstance().commitCash(this.activity.realNameInput.getText(), this.activity.accountInput.getText(), 5000000L, new AliaPayDialogCallback(this));
        } else {
            ToastUtil.showToast(this.activity, rsp == null?"没有可用网络，请稍后再试":rsp.getMessage(), Toast.LENGTH_SHORT);
        }
    }
}
