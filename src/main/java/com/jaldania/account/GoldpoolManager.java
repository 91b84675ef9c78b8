/*
 * Queues gold-pool requests and keeps the last successful GoldpoolReply. Each method builds one
 * GoldpoolApi request with UserProfile.getUid() and Account.getSession() read at call time, wraps
 * the caller's GoldpoolResultCallback through createCallback, and hands the request to
 * RequestLoop.addRequest. When a reply arrives, GoldpoolReplyCallback stores it in goldpoolReply
 * if it is a successful GoldpoolReply, then calls the callback. The manager is a lazily created
 * singleton.
 */
package com.jaldania.account;

import com.jaldania.appconfig.Account;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.request.RequestLoop;
import com.jaldania.request.api.GoldpoolApi;
import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.goldpool.GoldpoolReply;

public class GoldpoolManager {
    private static GoldpoolManager instance;
    /**
     * Set by GoldpoolReplyCallback on a successful GoldpoolReply; a failed reply leaves it
     * unchanged.
     */
    public GoldpoolReply goldpoolReply;

    private GoldpoolManager() {
    }

    public static GoldpoolManager getInstance() {
        if (instance == null) {
            initInstance();
        }
        return instance;
    }

    /**
     * Rechecks under the class lock so racing first callers do not each build an instance.
     */
    private synchronized static void initInstance() {
        if (instance == null) {
            instance = new GoldpoolManager();
        }
    }

    /**
     * Every request goes through this factory, so replacing it changes how all gold-pool replies
     * are handled, including whether goldpoolReply gets stored.
     */
    protected ResponseListener createCallback(GoldpoolResultCallback callback) {
        return new GoldpoolReplyCallback(this, callback);
    }

    /**
     * coin and type go to requestInOut exactly as given, nulls included.
     */
    public void transferInOut(Integer coin, Integer type, final GoldpoolResultCallback callback) {
        GoldpoolApi api = new GoldpoolApi().requestInOut(UserProfile.getUid(), Account.getSession(), coin, type, createCallback(callback));
        RequestLoop.addRequest(api);
    }

    /**
     * Argument order differs from the other requests: date and type come before the uid and
     * session.
     */
    public void loadBill(String date, int type, final GoldpoolResultCallback callback) {
        GoldpoolApi api = new GoldpoolApi().requestBill(date, type, UserProfile.getUid(), Account.getSession(), createCallback(callback));
        RequestLoop.addRequest(api);
    }

    /**
     * Returns the field as it stands, which may be null or may come from an earlier, different
     * request.
     */
    public GoldpoolReply getGoldpoolReply() {
        return goldpoolReply;
    }

    /**
     * The income loaders differ only in the GoldpoolApi method they call.
     */
    public void loadTotalIncome(final GoldpoolResultCallback callback) {
        GoldpoolApi api = new GoldpoolApi().requestTotalIncome(UserProfile.getUid(), Account.getSession(), createCallback(callback));
        RequestLoop.addRequest(api);
    }

    public void loadMonthIncome(final GoldpoolResultCallback callback) {
        GoldpoolApi api = new GoldpoolApi().requestMonthIncome(UserProfile.getUid(), Account.getSession(), createCallback(callback));
        RequestLoop.addRequest(api);
    }

    public void loadWeekIncome(final GoldpoolResultCallback callback) {
        GoldpoolApi api = new GoldpoolApi().requestWeekIncome(UserProfile.getUid(), Account.getSession(), createCallback(callback));
        RequestLoop.addRequest(api);
    }

    public void loadMillionIncome(final GoldpoolResultCallback callback) {
        GoldpoolApi api = new GoldpoolApi().requestMillionIncome(UserProfile.getUid(), Account.getSession(), createCallback(callback));
        RequestLoop.addRequest(api);
    }

    public void loadRate(final GoldpoolResultCallback callback) {
        GoldpoolApi api = new GoldpoolApi().requestRate(UserProfile.getUid(), Account.getSession(), createCallback(callback));
        RequestLoop.addRequest(api);
    }

    public void loadTwoHourIncome(final GoldpoolResultCallback callback) {
        GoldpoolApi api = new GoldpoolApi().requestTwoHourIncome(UserProfile.getUid(), Account.getSession(), createCallback(callback));
        RequestLoop.addRequest(api);
    }

    public void loadInOutHistory(final GoldpoolResultCallback callback) {
        GoldpoolApi api = new GoldpoolApi().requestInOutHistory(UserProfile.getUid(), Account.getSession(), createCallback(callback));
        RequestLoop.addRequest(api);
    }

    /**
     * Unlike the other loaders, this one returns the queued request to the caller.
     */
    public NetBase loadHomepage(final GoldpoolResultCallback callback) {
        GoldpoolApi api = new GoldpoolApi().requestHomepage(UserProfile.getUid(), Account.getSession(), createCallback(callback));
        RequestLoop.addRequest(api);
        return api;
    }
}
