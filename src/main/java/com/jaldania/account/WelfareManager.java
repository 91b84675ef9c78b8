/*
 * Singleton front for welfare requests. Each fetch or handle call builds a WelfareApi request with
 * the current uid and session, attaches the matching response handler and queues it on
 * RequestLoop. The list handler writes into welfareList, which getSavedWelfareList also refills
 * from storage.
 */
package com.jaldania.account;

import com.jaldania.application.JaldaniaApplication;
import com.jaldania.appconfig.Account;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.request.RequestLoop;
import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.WelfareApi;
import com.jaldania.database.DaoHelper;
import com.jaldania.database.Welfare;
import com.jaldania.user.action.param.Panning;

import java.util.ArrayList;
import java.util.List;

public class WelfareManager {
    private static volatile WelfareManager instance = null;

    public List<Panning> panningList = new ArrayList<Panning>();
    /**
     * Default handler that toasts any award and stores the new balance; callers can pass it to
     * handleWelfare.
     */
    public WelfareHandleCallback handleCallback = new WelfareHandleDefaultCallback(this);

    List<Welfare> welfareList = new ArrayList<Welfare>();


    private WelfareManager() {
    }

    /**
     * The first check is unsynchronized, then createInstance checks again under the class lock, so
     * only one instance is made.
     */
    public static WelfareManager getInstance() {
        if (instance == null) {
            createInstance();
        }

        return instance;
    }

    private static synchronized void createInstance() {
        if (instance == null) {
            instance = new WelfareManager();
        }
    }

    public NetBase fetchWelfareDetail(long welfareId, WelfareDetailCallback cb) {
        NetBase request = new WelfareApi().getWelfareDetail(UserProfile.getUid(), Account.getSession(), welfareId, new WelfareDetailResponseHandler(this, cb));
        RequestLoop.addRequest(request);
        return request;
    }

    public NetBase fetchWelfareList(WelfareListCallback cb) {
        NetBase request = new WelfareApi().getWelfareList(UserProfile.getUid(), Account.getSession(), new WelfareListResponseHandler(this, cb));
        RequestLoop.addRequest(request);
        return request;
    }

    /**
     * Unlike the fetch methods, this one does not return the queued request.
     */
    public void handleWelfare(long welfareId, int action, WelfareHandleCallback handleCallback) {
        RequestLoop.addRequest(new WelfareApi().handleWelfare(UserProfile.getUid(), Account.getSession(), welfareId, action, new WelfareHandleResponseHandler(this, handleCallback)));
    }

    /**
     * Replaces welfareList with a new list that DaoHelper fills from storage, so lists returned
     * earlier are not changed by this call.
     */
    public List<Welfare> getSavedWelfareList() {
        welfareList = new ArrayList<Welfare>();
        DaoHelper.getInstance(JaldaniaApplication.getContext()).getWelfareSavedList(welfareList, true);
        return welfareList;
    }
}
