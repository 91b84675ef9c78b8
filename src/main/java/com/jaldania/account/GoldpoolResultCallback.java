/*
 * Receives a gold-pool outcome and the reply it was judged from.
 */
package com.jaldania.account;

import com.jaldania.user.net.CommReply;

public interface GoldpoolResultCallback {
    void onGoldpoolResult(boolean success, CommReply reply);
}
