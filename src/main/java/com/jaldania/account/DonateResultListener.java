/*
 * Receives donate outcomes; listeners here pass a null reply on session expiry.
 */
package com.jaldania.account;

import com.jaldania.user.net.CommReply;

public interface DonateResultListener {
    void onDonateResult(boolean success, CommReply reply);
}
