/*
 * Callback for a version check; the reply is null when the check failed.
 */
package com.jaldania.account;

import com.jaldania.user.net.CommReply;

public interface AppVersionCallback {
    public void onResult(boolean successful, final CommReply reply);
}
