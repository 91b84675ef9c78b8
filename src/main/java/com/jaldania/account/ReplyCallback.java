/*
 * Receives a reply outcome; cash wrappers pass null after session expiry.
 */
package com.jaldania.account;

import com.jaldania.user.net.CommReply;

public interface ReplyCallback {
    void onReply(boolean success, CommReply reply);
}
