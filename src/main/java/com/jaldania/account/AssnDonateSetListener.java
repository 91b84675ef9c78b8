/*
 * Handles the reply to a donate-set request. On success it copies the reply's win-coin and
 * gold-pool coin values into ServerConfig, tells the DonateResultListener, then asks
 * AccountManager2 to reload the user base info. Success needs both of the reply's own codes to be
 * 0, and the resultCode and replyCode arguments feed only the session check.
 */
package com.jaldania.account;

import com.jaldania.appconfig.ServerConfig;
import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.action.param.AssnDonateSetReply;
import com.jaldania.user.net.CommReply;

class AssnDonateSetListener implements ResponseListener {
    final DonateManager presenter;
    final DonateResultListener callback;

    AssnDonateSetListener(DonateManager presenter, DonateResultListener callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onResponse(int resultCode, int replyCode, String message, CommReply response) {
        // An expired session reports failure with a null reply. No coin counts change and the base
        // info is not reloaded.
        if (resultCode == NetBase.RESULT_SESSION_EXPIRED.intValue()) {
            if (this.callback != null) {
                this.callback.onDonateResult(false, null);
            }
        } else {
            AssnDonateSetReply reply = (AssnDonateSetReply)response;
            if (reply.getReplyCode().intValue() == 0 && reply.getResultCode().intValue() == 0) {
                // A null field leaves the stored ServerConfig value as it was, so a reply carrying
                // only one of the two counts updates only that one.
                if (reply.getWincoin() != null) {
                    ServerConfig.setWinCoinCount(reply.getWincoin());
                }

                if (reply.getGoldPoolCoin() != null) {
                    // The gold-pool coin is stored as a double through doubleValue().
                    ServerConfig.setGoldpoolCoinDouble(reply.getGoldPoolCoin().doubleValue());
                }

                if (this.callback != null) {
                    this.callback.onDonateResult(true, reply);
                }

                // The base info is reloaded after the callback, and on failure never.
                AccountManager2.getInstance().getUserBaseInfo(null);
            } else if (this.callback != null) {
                this.callback.onDonateResult(false, reply);
            }

        }
    }
}
