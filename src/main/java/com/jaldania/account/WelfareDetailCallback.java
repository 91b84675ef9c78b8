/*
 * Receives a welfare detail result, its reply and a message to show.
 */
package com.jaldania.account;

import com.jaldania.user.action.param.WelfareDetailReply;

public interface WelfareDetailCallback {
    public void onWelfareDetail(boolean successful, final WelfareDetailReply rsp, String msg);
}
