/*
 * Reports a welfare handle request to the optional WelfareHandleCallback. A session-expired result
 * gives failure with no reply and the no-network message. Otherwise the reply is cast to
 * WelfareHandleReply and passed on: as success with a fixed success message when both of its codes
 * are 0, or else as failure carrying the server's message.
 */
package com.jaldania.account;

import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.action.param.WelfareHandleReply;
import com.jaldania.user.net.CommReply;

class WelfareHandleResponseHandler implements ResponseListener {
    final WelfareManager owner;
    final WelfareHandleCallback callback;

    WelfareHandleResponseHandler(WelfareManager owner, WelfareHandleCallback cb) {
        this.owner = owner;
        this.callback = cb;
    }

    public void onResponse(int resultCode, int replyCode, String message, final CommReply reply) {
        if (resultCode == NetBase.RESULT_SESSION_EXPIRED) {
            if (this.callback != null)
                this.callback.onWelfareHandled(false, null, "没有可用网络，请稍后再试");
        } else {
            WelfareHandleReply welfareResp = (WelfareHandleReply) reply;
            if (welfareResp.getReplyCode() == 0 && welfareResp.getResultCode() == 0) {
                if (this.callback != null)
                    this.callback.onWelfareHandled(true, welfareResp, "成功");
            } else {
                if (this.callback != null)
                    this.callback.onWelfareHandled(false, welfareResp, welfareResp.getMessage());
            }
        }
    }
}
