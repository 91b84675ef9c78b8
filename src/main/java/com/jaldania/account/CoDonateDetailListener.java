/*
 * A session-expired result gives (false, null) before the reply is cast, and any other result
 * casts it to CoDonateDetailReply. Success means the reply's reply code and result code are both
 * 0, and a failure still hands the reply over. Nothing is stored.
 */
package com.jaldania.account;

import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.action.param.CoDonateDetailReply;
import com.jaldania.user.net.CommReply;

/**
 * Reports the co-donate detail reply to the callback given at construction.
 */
class CoDonateDetailListener implements ResponseListener {
    final DonateManager presenter;
    final DonateResultListener callback;

    CoDonateDetailListener(DonateManager presenter, DonateResultListener callback) {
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
            CoDonateDetailReply reply = (CoDonateDetailReply)response;
            // The method's own resultCode and replyCode arguments are not consulted here; only the
            // reply's getters decide.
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
