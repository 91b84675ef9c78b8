/*
 * Receives a sent request's result code, reply code, message and parsed reply, which may be null.
 */
package com.jaldania.request;

import com.jaldania.request.api.NetBase;
import com.jaldania.user.net.CommReply;

public interface ResponseCallback {
   void handleReply(int resultCode, int replyCode, String message, CommReply reply, NetBase request);
}
