/*
 * Reports a welfare detail request to the optional WelfareDetailCallback. A session-expired result
 * gives failure with no reply and the no-network message. Otherwise the reply is cast to
 * WelfareDetailReply and passed on: as success with a fixed success message when both of its codes
 * are 0, or as failure carrying the server's own message.
 */
package com.jaldania.account;

import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.action.param.WelfareDetailReply;
import com.jaldania.user.net.CommReply;

class WelfareDetailResponseHandler implements ResponseListener {
    final WelfareManager owner;
    final WelfareDetailCallback callback;
    WelfareDetailResponseHandler(WelfareManager owner, WelfareDetailCallback cb) {
        this.owner = owner;
        this.callback = cb;
    }

    public void onResponse(int resultCode, int replyCode, String message, final CommReply reply) {
        if (resultCode == NetBase.RESULT_SESSION_EXPIRED) {
            if (this.callback != null) this.callback.onWelfareDetail(false, null, "没有可用网络，请稍后再试");
        } else {
            WelfareDetailReply welfareResp = (WelfareDetailReply) reply;
            if (welfareResp.getReplyCode() == 0 && welfareResp.getResultCode() == 0) {
                if (this.callback != null)
                    this.callback.onWelfareDetail(true, welfareResp, "成功");
            } else {
                if (this.callback != null)
                    this.callback.onWelfareDetail(false, welfareResp, welfareResp.getMessage());
            }
        }
    }
}
