/*
 * Ignores the reply. When the owner's getOnlineStatus() returns 4, it sets owner.account to a
 * fixed string and sends message 35 to owner.handler.
 */
package com.jaldania.account;

import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.net.CommReply;

class SuccessReplyListener implements ResponseListener {
    final AccountManager owner;

    SuccessReplyListener(AccountManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(int resultCode, int replyCode, String message, CommReply reply) {
        if (this.owner.getOnlineStatus() == 4) {
            this.owner.account = "\u6210\u529f";
            this.owner.handler.sendEmptyMessage(35);
        }

    }
}
