package com.jaldania.account;

import com.jaldania.appconfig.Account;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.request.RequestLoop;
import com.jaldania.request.api.CashCheckApi;
import com.jaldania.request.api.CashCommitApi;
import com.jaldania.request.api.ExchangeApi;

/**
 * Lazily created singleton that queues donate and wallet requests on RequestLoop with the current
 * session. Each reply goes to the given callback.
 */
public class DonateManager2 {
    private static DonateManager2 instance;

    private DonateManager2() {
    }

    /**
     * initInstance repeats the null check under the class lock, so concurrent first calls create
     * only one instance.
     */
    public static DonateManager2 getInstance() {
        if (instance == null) {
            initInstance();
        }
        return instance;
    }

    private synchronized static void initInstance() {
        if (instance == null) {
            instance = new DonateManager2();
        }
    }

    /**
     * Replies on a session-expired code report failure with a null reply.
     */
    public void loadRecords(final ReplyCallback callback) {
        CashCommitApi api = new CashCommitApi().requestCashhfPackages(Account.getSession(), new QueryReplyCallback(this, callback));
        RequestLoop.addRequest(api);
    }

    public void loadRecordsBetween(final ReplyCallback callback, long start, long end) {
        CashCommitApi api = new CashCommitApi().requestCashhfCommit(Account.getSession(), Long.valueOf(start), Long.valueOf(end), new ListReplyCallback(this, callback));
        RequestLoop.addRequest(api);
    }

    public void loadDetail(String id, long time, final ReplyCallback callback) {
        CashCheckApi api = new CashCheckApi().requestCashCheck(Account.getSession(), id, time, new FetchReplyCallback(this, callback));
        RequestLoop.addRequest(api);
    }

    public void submitDonate(String itemId, String comment, long number, final ReplyCallback callback) {
        CashCommitApi api = new CashCommitApi().requestCashCommit(Account.getSession(), itemId, number, comment, new SendReplyCallback(this, callback));
        RequestLoop.addRequest(api);
    }

    /**
     * The wallet loads also send UserProfile.getUid(). Their callbacks have no session-expired
     * branch and judge every reply by its codes.
     */
    public void loadWallet(final ReplyCallback callback) {
        ExchangeApi api = new ExchangeApi().requestExchangeHistory(UserProfile.getUid(), Account.getSession(), new SimpleReplyCallback(this, callback));
        RequestLoop.addRequest(api);
    }

    public void loadWalletCoins(final ReplyCallback callback) {
        ExchangeApi api = new ExchangeApi().requestRealList(UserProfile.getUid(), Account.getSession(), new SimpleReplyCallbackB(this, callback));
        RequestLoop.addRequest(api);
    }

    public void loadWalletHistory(final ReplyCallback callback) {
        ExchangeApi api = new ExchangeApi().requestVirtualList(UserProfile.getUid(), Account.getSession(), new SimpleReplyCallbackC(this, callback));
        RequestLoop.addRequest(api);
    }

}
