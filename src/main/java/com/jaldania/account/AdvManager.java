/*
 * Sends advertisement requests through RequestLoop and answers local queries over the ads held by
 * AdvDataManager. A lazily created singleton holds the comparator and a lazily built category
 * list. Each request method builds an AdvApi or AdvChangeApi call with a uid and session, attaches
 * a callback that receives this manager, queues the call on RequestLoop and returns before any
 * reply arrives. Category 5 is served by the recommend request, and other categories by the push
 * request. syncAdvs saves the local ad list, reads it back, sets the sync-needed flag and then
 * reports the selected ids.
 */
package com.jaldania.account;

import com.jaldania.appconfig.Account;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.database.Category;
import com.jaldania.request.RequestLoop;
import com.jaldania.request.api.AdvApi;
import com.jaldania.request.api.AdvChangeApi;
import com.jaldania.request.api.NetBase;
import com.jaldania.user.action.param.AdvCheckStatePojo;
import com.jaldania.user.data.Adv;
import com.jaldania.user.data.AdvRequestCategoryPojo;
import com.jaldania.util.DebugLog;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class AdvManager {
    /**
     * Volatile so that a thread which sees a non-null value in getInstance's unsynchronized check
     * also sees the comparator set before publication.
     */
    private static volatile AdvManager instance = null;
    /**
     * Null until getCategories first runs.
     */
    private List<Category> categories;
    private Comparator<Adv> comparator;

    private AdvManager() {
    }

    /**
     * Orders times newest first: compareByTime(200, 100) returns -1, so the larger time sorts
     * earlier, and equal times return 0. Comparing with if statements avoids the overflow that
     * subtracting two longs could give.
     */
    protected static int compareByTime(long lhs, long rhs) {
        if (lhs > rhs) {
            return -1;
        }
        if (lhs < rhs) {
            return 1;
        }
        return 0;
    }

    /**
     * The first null check skips the lock once the instance exists. initInstance checks again
     * under the class lock, so two racing first callers create only one manager.
     */
    public static AdvManager getInstance() {
        if (instance == null) {
            initInstance();
        }
        return instance;
    }

    /**
     * Walks backward so that removing index i does not shift elements not yet visited. The given
     * list is changed in place and the same reference is returned, and a null list returns null.
     */
    public static List<Adv> removeExpiredAdvs(List<Adv> advs, long serverTime) {
        if (advs != null) {
            for (int i = advs.size() - 1; i >= 0; i--) {
                if (AdvDataManager.getInstance().isExpired2(serverTime, (Adv) advs.get(i))) {
                    DebugLog.warn("", String.format("adv %d is expired beyond one day, so dont show it", new Object[]{advs.get(i).getId()}));
                    advs.remove(i);
                }
            }
        }
        return advs;
    }

    private static synchronized void initInstance() {
        if (instance == null) {
            AdvManager manager = new AdvManager();
            // The comparator is set before the instance is published.
            manager.comparator = new AdvComparator();
            instance = manager;
        }
    }

    /**
     * The returned request has already been added to RequestLoop, and its reply goes to
     * RecommendAdvCallback together with directKey and the listener.
     */
    public NetBase requestCategoryAdvs(Long lastId, int size, Long recommendVersion, ActionCallback listener) {
        // directKey is 1 when lastId is given and 0 when it is null.
        int directKey = lastId == null ? 0 : 1;
        NetBase request = new AdvApi().requestRecommend(UserProfile.getUid(), Account.getSession(), lastId, size, recommendVersion, new RecommendAdvCallback(this, listener, directKey));
        RequestLoop.addRequest(request);
        return request;
    }

    /**
     * Uses the stored uid and session from UserProfile and Account.
     */
    public NetBase requestAdvs(Long categoryId, Long lastId, int count, ActionCallback callback) {
        return requestAdvsWithAuth(UserProfile.getUid(), Account.getSession(), categoryId, lastId, count, callback);
    }

    public NetBase requestAdvsWithAuth(String uid, String session, Long categoryId, Long lastId, int count, ActionCallback callback) {
        NetBase request;
        // category 5 is served by the recommend request
        if (categoryId.longValue() == 5L) {
            // This branch reads the stored uid and session inside requestCategoryAdvs instead of
            // the uid and session arguments, and it passes the server's recommend version.
            request = requestCategoryAdvs(lastId, count, ServerConfig.getRecommendVersion(), callback);
        } else {
            List<AdvRequestCategoryPojo> pojoList = new ArrayList();
            // The push request takes a list, here with a single entry for the one category.
            pojoList.add(new AdvRequestCategoryPojo(categoryId, lastId, count));
            // 0 for a first page when lastId is null, and 1 when continuing after lastId.
            int directKey = lastId == null ? 0 : 1;
            long categoryKey = categoryId.longValue();
            request = new AdvApi().requestPush(uid, session, pojoList, new AdvByCategoryCallback(this, callback, directKey, categoryKey));
            RequestLoop.addRequest(request);
        }
        return request;
    }

    /**
     * expirationStatus 0 keeps every selected ad, 1 keeps only expired ones and 2 keeps only
     * unexpired ones, judged against the server time read for each ad. Any other value, or a null
     * or empty window list, gives an empty non-null list.
     */
    public List<Adv> getSelectedAdvs(long categoryId, int expirationStatus) {
        List<Adv> result = new ArrayList();
        List<Adv> advs = AdvDataManager.getInstance().getAdvsByWindow(categoryId);
        if (advs != null && advs.size() > 0) {
            for (Adv adv : advs) {
                if (adv.getSelected()) {
                    if (expirationStatus == 0) {
                        result.add(adv);
                    } else if (expirationStatus == 1 && AdvDataManager.isExpired2(ServerConfig.getServerTime2().longValue(), adv)) {
                        result.add(adv);
                    } else if (expirationStatus == 2 && !AdvDataManager.isExpired2(ServerConfig.getServerTime2().longValue(), adv)) {
                        result.add(adv);
                    }
                }
            }
        }
        return result;
    }

    public void uploadSelectedAdvs(StringResultCallback listener) {
        List<Long> ids = new ArrayList();
        // Collects the ids of the selected ads returned for category -1 with no expiry filter, and
        // sends them in one request whose reply goes to OneKeyFillCallback.
        for (Adv adv : getSelectedAdvs(-1, 0)) {
            if (adv.getSelected()) {
                ids.add(adv.getId());
            }
        }
        RequestLoop.addRequest(new AdvApi().requestOneKeyFill(UserProfile.getUid(), Account.getSession(), ids, new OneKeyFillCallback(this, listener)));
    }

    public void reportAdvIds(List<Long> ids) {
        RequestLoop.addRequest(new AdvChangeApi().requestAdvChange(UserProfile.getUid(), Account.getSession(), ids, new SelectedAdvSyncCallback(this)));
    }

    public void syncAdvs() {
        DebugLog.debug("advManager", "syncAdvs()");
        AdvDataManager.getInstance().saveLocalAdvList();
        List<Adv> advs = AdvDataManager.getInstance().getLocalAdvList();
        List<Long> ids = new ArrayList();
        for (Adv a : advs) {
            if (a.getSelected()) {
                ids.add(a.getId());
            }
        }
        // The flag is set before the report is queued, so it is already true when
        // SelectedAdvSyncCallback handles the reply.
        ServerConfig.setSyncAdvNeed(true);
        getInstance().reportAdvIds(ids);
    }

    public void refreshAdvs(List<Long> ids) {
        RequestLoop.addRequest(new AdvApi().requestAdvInfoById(UserProfile.getUid(), Account.getSession(), ids, new AdvInfoCallback(this)));
    }

    public List<Category> getCategories() {
        // Built on the first call and reused afterwards, and the same mutable list is returned
        // each time. Each entry gives an id, a display name and a second integer that decreases
        // down the list.
        if (this.categories == null) {
            this.categories = new ArrayList();
            this.categories.add(new Category(Long.valueOf(17), "活动", Integer.valueOf(17), null, Integer.valueOf(1)));
            this.categories.add(new Category(Long.valueOf(7), "风景", Integer.valueOf(15), null, Integer.valueOf(1)));
            this.categories.add(new Category(Long.valueOf(9), "卡通", Integer.valueOf(13), null, Integer.valueOf(1)));
            this.categories.add(new Category(Long.valueOf(10), "美女", Integer.valueOf(12), null, Integer.valueOf(1)));
            this.categories.add(new Category(Long.valueOf(14), "体育", Integer.valueOf(8), null, Integer.valueOf(1)));
            this.categories.add(new Category(Long.valueOf(16), "公益", Integer.valueOf(6), null, Integer.valueOf(1)));
        }
        return this.categories;
    }

    public void updateAdvCheckStates(List<AdvCheckStatePojo> advCheckStatePojos) {
        RequestLoop.addRequest(new AdvApi().requestCheckState(UserProfile.getUid(), Account.getSession(), advCheckStatePojos, new AdvCheckStateCallback(this)));
    }

    public Comparator<Adv> getComparator() {
        return this.comparator;
    }

    public void fetchAdvs() {
        // Asks for the active ads for the stored uid and session, and SelectedWallpaperCallback
        // handles the reply.
        RequestLoop.addRequest(new AdvApi().requestActive(UserProfile.getUid(), Account.getSession(), new SelectedWallpaperCallback(this)));
    }
}
