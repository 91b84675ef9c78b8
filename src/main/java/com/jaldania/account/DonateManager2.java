/*
 * Each cash method wraps the caller's ReplyCallback in QueryReplyCallback, ListReplyCallback,
 * FetchReplyCallback or SendReplyCallback, and each of these reports (false, null) on an expired
 * session. The exchange methods use the SimpleReplyCallback variants. Every wrapper calls
 * onReply(true, reply) only when the reply's reply code and result code are both 0, and otherwise
 * passes the reply with false. The session, and the uid for exchange calls, are read when the
 * method is called.
 */
package com.jaldania.account;

import com.jaldania.appconfig.Account;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.request.RequestLoop;
import com.jaldania.request.api.CashCheckApi;
import com.jaldania.request.api.CashCommitApi;
import com.jaldania.request.api.ExchangeApi;

/**
 * Lazily created singleton that queues exchange and cash-out requests on RequestLoop with the current
 * session. Each reply goes to the given callback.
 */
public class DonateManager2 {
    /**
     * Created on the first getInstance call and not reset by this class.
     */
    private static DonateManager2 instance;

    private DonateManager2() {
    }

    public static DonateManager2 getInstance() {
        if (instance == null) {
            initInstance();
        }
        return instance;
    }

    /**
     * The null check is repeated under the class lock, so callers that both passed getInstance's
     * check do not each create an instance.
     */
    private synchronized static void initInstance() {
        if (instance == null) {
            instance = new DonateManager2();
        }
    }

    public void loadCashhfPackages(final ReplyCallback callback) {
        CashCommitApi api = new CashCommitApi().requestCashhfPackages(Account.getSession(), new QueryReplyCallback(this, callback));
        RequestLoop.addRequest(api);
    }

    public void commitCashhf(final ReplyCallback callback, long packageId, long mobile) {
        // packageId and mobile are boxed to Long for requestCashhfCommit.
        CashCommitApi api = new CashCommitApi().requestCashhfCommit(Account.getSession(), Long.valueOf(packageId), Long.valueOf(mobile), new ListReplyCallback(this, callback));
        RequestLoop.addRequest(api);
    }

    public void checkCash(String password, long coin, final ReplyCallback callback) {
        CashCheckApi api = new CashCheckApi().requestCashCheck(Account.getSession(), password, coin, new FetchReplyCallback(this, callback));
        RequestLoop.addRequest(api);
    }

    public void commitCash(String name, String account, long coin, final ReplyCallback callback) {
        // requestCashCommit takes the coin before the account, unlike this method's parameter
        // order (name, account, coin), so keep the mapping in step when changing either side.
        CashCommitApi api = new CashCommitApi().requestCashCommit(Account.getSession(), name, coin, account, new SendReplyCallback(this, callback));
        RequestLoop.addRequest(api);
    }

    /**
     * The exchange loads also send UserProfile.getUid(). Their callbacks have no session-expired
     * branch and judge every reply by its codes.
     */
    public void loadExchangeHistory(final ReplyCallback callback) {
        ExchangeApi api = new ExchangeApi().requestExchangeHistory(UserProfile.getUid(), Account.getSession(), new SimpleReplyCallback(this, callback));
        RequestLoop.addRequest(api);
    }

    public void loadRealList(final ReplyCallback callback) {
        ExchangeApi api = new ExchangeApi().requestRealList(UserProfile.getUid(), Account.getSession(), new SimpleReplyCallbackB(this, callback));
        RequestLoop.addRequest(api);
    }

    public void loadVirtualList(final ReplyCallback callback) {
        ExchangeApi api = new ExchangeApi().requestVirtualList(UserProfile.getUid(), Account.getSession(), new SimpleReplyCallbackC(this, callback));
        RequestLoop.addRequest(api);
    }

}
