/*
 * LoginCallback that ignores every result. It keeps an AccountManager reference but never reads
 * it.
 */
package com.jaldania.account;

import com.jaldania.user.net.CommReply;

class NoopReplyListener implements LoginCallback {
    final AccountManager accountManager;

    NoopReplyListener(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    @Override
    public void onResult(boolean success, CommReply reply) {
    }
}
