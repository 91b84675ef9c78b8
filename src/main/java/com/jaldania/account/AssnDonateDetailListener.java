/*
 * Turns an AssnDonateDetailReply into a DonateResultListener call. An expired session gives
 * (false, null) without touching the reply. Any other result casts the reply, and it counts as
 * success only when the reply's own reply code and result code are both 0. The method's code
 * arguments feed only the session check, and a failed reply is still passed on so the callback can
 * read its codes.
 */
package com.jaldania.account;

import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.action.param.AssnDonateDetailReply;
import com.jaldania.user.net.CommReply;

class AssnDonateDetailListener implements ResponseListener {
    final DonateManager presenter;
    final DonateResultListener callback;

    AssnDonateDetailListener(DonateManager presenter, DonateResultListener callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onResponse(int resultCode, int replyCode, String message, CommReply response) {
        if (resultCode == NetBase.RESULT_SESSION_EXPIRED.intValue()) {
            if (this.callback != null) {
                this.callback.onDonateResult(false, null);
            }
        } else {
            AssnDonateDetailReply reply = (AssnDonateDetailReply)response;
            if (reply.getReplyCode().intValue() == 0 && reply.getResultCode().intValue() == 0) {
                if (this.callback != null) {
                    this.callback.onDonateResult(true, reply);
                }
            } else if (this.callback != null) {
                this.callback.onDonateResult(false, reply);
            }

        }
    }
}
