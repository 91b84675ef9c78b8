/*
 * Handles the reply to the cash commit that AliaPayCommitCallback sends. On success it refreshes
 * the account's base info and shows the step-two success dialog. Otherwise it shows a toast with
 * the server message, or a no-network text when the reply is null.
 */
package com.jaldania.screen.exchange;

import android.widget.Toast;

import com.jaldania.account.AccountManager2;
import com.jaldania.account.ReplyCallback;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.net.CommReply;

class AliaPayDialogCallback implements ReplyCallback {
    final AliaPayCommitCallback commitCallback;

    AliaPayDialogCallback( AliaPayCommitCallback commitCallback ) {
        this.commitCallback = commitCallback;
    }

    @Override
    public void onReply( boolean success, CommReply rsp ) {
        if(success) {
            // The account's base info is reloaded before the success dialog is shown.
            AccountManager2.getInstance().getUserBaseInfo(null);
            this.commitCallback.activity.exchangeSuccessDialog.show();
        } else {
            ToastUtil.showToast(this.commitCallback.activity, rsp == null?"没有可用网络，请稍后再试":rsp.getMessage(), Toast.LENGTH_SHORT);
        }
    }
}
