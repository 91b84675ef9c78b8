/*
 * Receives a user-info request result; the reply is null on session expiry.
 */
package com.jaldania.account;

import com.jaldania.user.net.CommReply;

public interface UserInfoCallback {
    public void onResult(boolean successful, final CommReply reply);
}
