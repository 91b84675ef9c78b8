/*
 * Receives the result of handling a welfare item, with its reply and message.
 */
package com.jaldania.account;

import com.jaldania.user.action.param.WelfareHandleReply;

public interface WelfareHandleCallback {
    public void onWelfareHandled(boolean successful, final WelfareHandleReply rsp, String msg);
}
