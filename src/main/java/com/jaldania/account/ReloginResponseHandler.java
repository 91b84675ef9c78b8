/*
 * Applies the reply to a background re-login. On success it refreshes the stored session, the
 * cached utag and the login stamp and logs the sign-in. Failure is only written to the debug log,
 * and neither outcome sends a callback or handler message.
 */
package com.jaldania.account;

import com.jaldania.appconfig.Account;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.action.param.LoginReply;
import com.jaldania.user.log.LogManager;
import com.jaldania.user.net.CommReply;
import com.jaldania.util.DebugLog;

class ReloginResponseHandler implements ResponseListener {
    final AccountManager accountManager;

    ReloginResponseHandler(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    @Override
    public void onResponse(int resultCode, int replyCode, String message, CommReply reply) {
        // A negative resultCode is logged as a parameter error. Positive codes, or a nonzero
        // replyCode, fall through to the fail log.
        if (resultCode < 0) {
            DebugLog.error("", "relogin reply param error");
        } else if (resultCode == 0 && replyCode == 0) {
            LoginReply loginReply = (LoginReply) reply;
            DebugLog.debug("", "relogin update success");
            Account.setStillAlive(true);
            Account.setSession(loginReply.getSession());
            Account.setPasswordCache(loginReply.getUtag());
            LogManager.logSignIn(loginReply.getUid(), loginReply.getServerTime());
            Account.saveLastLoginStamp();
        } else {
            DebugLog.debug("", "relogin update fail");
        }
    }
}
