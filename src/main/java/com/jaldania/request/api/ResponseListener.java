package com.jaldania.request.api;

import com.jaldania.user.net.CommReply;

/**
 * Callback held by a NetBase request; it receives two result codes, a message and the parsed
 * reply.
 */
public interface ResponseListener {
	public void onResponse(int resultCode, int replyCode, String message, CommReply reply);
}
