/*
 * Caches ads from the network, locally kept ads, categories and recommendation entries in static
 * lists shared by all callers. The lists are loaded from the database through DaoHelper on the
 * first getInstance call, and most mutating methods write the changed list back and close the
 * database. Network batches go through addNetAdvs, which replaces ads by id, copies selected ones
 * into the local list and copies enable and time fields onto matching local ads. The lock-screen
 * ad is chosen by rotating through window 3 net ads plus selected, enabled local ads, with a
 * built-in ad as fallback. Most methods lock on the list object itself, and categories use
 * categoriesLock because that list reference is replaced.
 */
package com.jaldania.account;

import com.alibaba.fastjson.JSON;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.database.Category;
import com.jaldania.database.DaoHelper;
import com.jaldania.database.RecommendAdvPojoDataBase;
import com.jaldania.user.action.param.AdvCheckStatePojo;
import com.jaldania.user.data.Adv;
import com.jaldania.user.data.RecommendAdvPojo;
import com.jaldania.util.DebugLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AdvDataManager {

    private static List<Adv>     localAdvs        = null;     // 本地广告
    private static List<Adv>     netAdvs          = null;     // 网络广告
    private static List<Category> categories    = null;     //Category列表
    /**
     * Separate lock for categories, because updateCategories swaps the list reference and locking
     * on the list object would then guard two different objects.
     */
    private static final Object categoriesLock = new Object();
    private static List<RecommendAdvPojoDataBase> recommends = null;    //推荐广告列表

    // 显示时间格式
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    //当前锁屏广告
    private static Adv            screenAdv        = null;
    /**
     * Read in getInstance without a lock; volatile makes the value written inside initInstance
     * visible to other threads.
     */
    private static volatile AdvDataManager instance = null;

    /**
     * Static methods that touch the lists, such as restoreData, need this to have run once,
     * because the lists stay null until initInstance creates them.
     */
    public static AdvDataManager getInstance() {
        if (instance == null)
            initInstance();
        return instance;
    }

    /**
     * Builds the window-id text used only for logging: each id is followed by a comma, so ids [3,
     * 5] give "3,5,", and a null list gives the text "null".
     */
    protected static String bizWindowIdsToString(Adv adv){
        StringBuilder ids = new StringBuilder();
        List<Long> idlists = adv.getBiz_window_ids();
        if (idlists == null){
            return "null";
        }

        for (Long l : idlists){
            ids.append(l + ",");
        }

        return ids.toString();
    }

    /**
     * A null ad is logged as a warning, so callers can pass screenAdv or lookup results without
     * checking them first.
     */
    public static void logAdv(String tag,Adv adv){
        if (adv != null){
            DebugLog.verbose("", String.format("%s: adv ID:%d, category:%d, categorys:%s, seq:%d, sequence:%d, selected:%s, isEnable:%s, title:%s, url:%s",
                    tag,adv.getId(),adv.getBiz_window_id(),bizWindowIdsToString(adv),adv.getSeq(),adv.getSequence(),
                    adv.getSelected() ? "true" : "false",adv.getIs_enabled() == 1 ? "true" : "false",adv.getTitle(),adv.getUrl()));

        }else
            DebugLog.warn("", String.format("%s: adv == null", tag));
    }


    /**
     * Returns true (expired) when the ad is disabled, its award is negative, or nowTime is past
     * end_time, and false only if all three checks pass.
     */
    public static boolean isExpired2(long nowTime, Adv adv){
        boolean result = true;

        // The do-while(false) lets each failed check break out with result still true. Example:
        // end_time 1000 and nowTime 1001 hit the third break, so the ad is expired. An award of -1
        // set by clearAward also counts as expired.
        do {
            // Check enable
            if (adv.getIs_enabled() == 0){
                break;
            }

            // Check award
            if( adv.getAward() < 0){
                break;
            }

            // Check enable time
            long endTime = adv.getEnd_time();
            if (nowTime > endTime){
                break;
            }

            result = false;
        }while (false);
        if (result == true){
            DebugLog.warn("", String.format("isExpired(), id:%d, do expired!, enabled:%d, end_time:%s, limit_time:%s",
                    adv.getId(), adv.getIs_enabled(),dateFormat.format(adv.getEnd_time()), dateFormat.format(nowTime)));
        }else
            DebugLog.verbose("", String.format("isExpired(), id:%d, not expired!, enabled:%d, end_time:%s, limit_time:%s",
                    adv.getId(), adv.getIs_enabled(),dateFormat.format(adv.getEnd_time()), dateFormat.format(nowTime)));
        return result;
    }

    /**
     * Refills the four lists in place instead of creating new ones, so references already handed
     * out, such as the one from getLocalAdvList, see the reloaded contents. The lists must be
     * non-null, so this cannot run before initInstance.
     */
    public static void restoreData(){
        netAdvs.clear();
        categories.clear();
        localAdvs.clear();
        recommends.clear();
        DaoHelper daoHelper = DaoHelper.getInstance(JaldaniaApplication.getInstance());
        daoHelper.getAdvList(netAdvs);
        daoHelper.getAdvLocalList(localAdvs);
        daoHelper.getCategoryList(categories);
        daoHelper.getRecommendAdvPojoList(recommends);
        daoHelper.closeDb();

        DebugLog.verbose("", String.format("restoreData() mAdvNetList.size:%d, mAdvLocalList.size:%d, mCategoryList.size:%d, mRecommendList.size:%d",
                netAdvs.size(),localAdvs.size(),categories.size(),recommends.size()));

    }


    /**
     * The lists must exist before restoreData runs, because it clears them first. Static methods
     * that touch the lists need getInstance to have run.
     */
    private static synchronized void initInstance() {
        // The second null check inside the synchronized method makes threads that race past
        // getInstance load the lists only once. instance is assigned last, so a non-null instance
        // means restoreData has finished.
        if (instance == null) {
            netAdvs = new ArrayList<Adv>();
            localAdvs = new ArrayList<Adv>();
            recommends = new ArrayList<RecommendAdvPojoDataBase>();
            categories = new ArrayList<Category>();
            restoreData();
            instance = new AdvDataManager();
        }
    }

    /**
     * Linear scan that returns the first ad whose boxed id equals id, or null. It takes no lock
     * itself, so the callers here call it while holding the list's lock.
     */
    protected Adv findAdvById(Long id,List<Adv> listadv){
        for(Adv adv : listadv){
            if (adv.getId().equals(id))
                return adv;
        }
        return null;
    }

    /**
     * Only ads whose id is already in the local list are replaced. Others are skipped. The
     * database is written only if at least one ad was replaced.
     */
    public void updateLocalAdvs(List<Adv> list) {
        if (list == null)
            return;
        boolean isUpdate = false;
        synchronized (localAdvs){
            for(Adv adv : list){
                Adv filterAdv = findAdvById(adv.getId(),localAdvs);
                if (filterAdv == null){
                    DebugLog.debug("","updateLocalAdvs() oldAdv == null");
                    continue;
                }

                logAdv("updateLocalAdvs() oldAdv",filterAdv);
                // The old selected flag is carried over, so a server refresh does not undo the
                // user's selection.
                boolean oldselect = filterAdv.getSelected();
                // The JSON round trip stores an independent copy, so later changes to the caller's
                // object do not reach the cache.
                Adv newAdv = JSON.parseObject(JSON.toJSONString(adv), Adv.class);
                newAdv.setSelected(oldselect);
                // Removing and appending moves the replaced ad to the end of the local list, so
                // list order changes after an update.
                localAdvs.remove(filterAdv);
                localAdvs.add(newAdv);
                logAdv("updateLocalAdvs() newAdv",newAdv);
                isUpdate = true;
            }
        }
        if (isUpdate){
            DaoHelper.getInstance(JaldaniaApplication.getInstance()).setAdvLocalList(localAdvs);
            DaoHelper.getInstance(JaldaniaApplication.getInstance()).closeDb();
        }
    }

    /**
     * Changes every matching entry in memory only. Nothing is written until saveLocalAdvList or
     * another saving method runs.
     */
    public void setLocalAdvSelected(long id,boolean isSelected){
        synchronized (localAdvs){
            for (Adv adv: localAdvs){
                if (adv.getId().equals(id)){
                    adv.setSelected(isSelected);
                }
            }
        }
    }

    /**
     * An id already present is ignored without a write. The stored copy keeps the incoming
     * selected flag, and setDB decides whether the list is saved.
     */
    public void addLocalAdv(Adv adv, boolean setDB) {
        synchronized (localAdvs){
            if (findAdvById(adv.getId(),localAdvs) == null){
                Adv local = JSON.parseObject(JSON.toJSONString(adv), Adv.class);
                localAdvs.add(local);
                logAdv("addLocalAdv",local);

                if (setDB){
                    DaoHelper.getInstance(JaldaniaApplication.getInstance()).setAdvLocalList(localAdvs);
                    DaoHelper.getInstance(JaldaniaApplication.getInstance()).closeDb();
                }
            }
        }
    }

    public void saveLocalAdv(Adv adv){
        //向本地存储添加一个广告
        addLocalAdv(adv,true);
    }

    /**
     * Each absent ad is copied with the given selected flag. A repeated id inside advList is
     * skipped the second time, because the first copy is already in the list. One write happens
     * only if anything was added.
     */
    public void addLocalAdvs(List<Adv> advList, boolean selected) {

        if (advList == null)
            return;

        boolean isAdd = false;
        synchronized (localAdvs){
            for (Adv adv : advList) {
                if (findAdvById(adv.getId(),localAdvs) == null){
                    Adv local = JSON.parseObject(JSON.toJSONString(adv), Adv.class);
                    local.setSelected(selected);
                    localAdvs.add(local);
                    logAdv("addLocalAdvList",local);
                    isAdd = true;
                }
            }
        }

        if (isAdd){
            DaoHelper.getInstance(JaldaniaApplication.getInstance()).setAdvLocalList(localAdvs);
            DaoHelper.getInstance(JaldaniaApplication.getInstance()).closeDb();
        }
    }

    //推荐列表中还没有该广告时才添加
    protected void addRecommend(RecommendAdvPojo rec){
        // Adds an id-and-seq entry only when no entry has this ad id. An existing entry keeps its
        // old seq, and nothing is saved here; updateRecommendList saves afterwards.
        boolean isExist = false;
        synchronized (recommends){
            for(RecommendAdvPojoDataBase recdb : recommends ){
                if (recdb.getAdvId().equals(rec.getAdv().getId())){
                    isExist = true;
                    break;
                }
            }

            if (isExist == false){
                RecommendAdvPojoDataBase recdbNew = new RecommendAdvPojoDataBase();
                recdbNew.setAdvId(rec.getAdv().getId());
                recdbNew.setSeq(rec.getSeq());
                recommends.add(recdbNew);
            }
        }
    }

    /**
     * Scans from the end and removes only the last entry with this id. The write happens only when
     * something was removed and setDB is true.
     */
    public void removeLocalAdv(long id,boolean setDB){
        //向本地存储删除一个广告
        boolean isUpdate = false;
        synchronized (localAdvs){
            for (int i = localAdvs.size() - 1; i >= 0; i--) {
                Adv item = localAdvs.get(i);
                if (item.getId().equals(id)) {
                    // Clearing selected on the removed object matters if screenAdv still points to
                    // it: isScreenAdvValid then rejects it and a new screen ad is chosen.
                    item.setSelected(false);
                    localAdvs.remove(item);
                    isUpdate = true;
                    break;
                }
            }
        }
        if (isUpdate && setDB){
            DaoHelper.getInstance(JaldaniaApplication.getInstance()).setAdvLocalList(localAdvs);
            DaoHelper.getInstance(JaldaniaApplication.getInstance()).closeDb();
        }
    }

    /**
     * Only ads already in the net list are replaced. Unknown ids are logged and skipped, but the
     * net list is written at the end even when nothing changed.
     */
    public void updateNetAdvs(List<Adv> advs){

        if (advs == null || advs.size() == 0)
            return;

        for (int i = 0; i < advs.size(); i++){
            long advid = advs.get(i).getId();
            Adv old = getNetAdv(advid);
            Adv newadv = advs.get(i);
            if (old != null){
                logAdv("updateNetAdvs() oldAdv",old);

                // If an ad leaves window 5, its recommendation entry is dropped so
                // getAdvsByWindow(5) no longer lists it.
                if (old.getBiz_window_ids().contains(5L) &&
                        !newadv.getBiz_window_ids().contains(5L)){
                    DebugLog.debug("","updateNetAdvs() removeRecommendById");
                    removeRecommend(advid);
                }

                removeNetAdv(advid);
                // The caller's object is stored as-is, not copied, and is appended after
                // removeNetAdv has also saved the list.
                netAdvs.add(newadv);

                logAdv("updateNetAdvs() newAdv",newadv);
            }else
                DebugLog.debug("","updateNetAdvs() oldAdv == null");
        }

        DaoHelper.getInstance(JaldaniaApplication.getInstance()).setAdvList(netAdvs);
        DaoHelper.getInstance(JaldaniaApplication.getInstance()).closeDb();
    }

    /**
     * For each incoming id, every existing net entry with that id is removed before the whole
     * batch is appended, so the batch replaces all older copies.
     */
    public void addNetAdvs(List<Adv> advList) {
        for (Adv adv : advList){
            logAdv("addNetAdvList()",adv);
        }

        if (advList != null && advList.size() > 0) {
            synchronized (netAdvs){
                for (int i = 0; i < advList.size(); i++){
                    long advid = advList.get(i).getId();
                    for (int j = netAdvs.size() - 1; j >= 0; j--) {
                        Adv adv = netAdvs.get(j);
                        if (adv.getId().equals(advid)) {
                            logAdv("remove",adv);
                            netAdvs.remove(j);
                        }
                    }
                }

                netAdvs.addAll(advList);
            }

            DaoHelper.getInstance(JaldaniaApplication.getInstance()).setAdvList(netAdvs);
            DaoHelper.getInstance(JaldaniaApplication.getInstance()).closeDb();
        }

        // Lock order is netAdvs then localAdvs. This block runs even for an empty batch, so the
        // local list is still synced against the current net list. Its changes to the local list
        // are not saved here.
        synchronized (netAdvs){
            synchronized (localAdvs){
                // Must run before the deselect loop below, because it reads the net ads' selected
                // flags to decide which ones to copy into the local list.
                syncSelectedNetAdv2Local(netAdvs,localAdvs);

                for (Adv adv :netAdvs){
                    // Ads outside window 3 lose their net-side selected flag after being synced,
                    // so for those ads selection is tracked in the local list. Window 3 ads keep
                    // theirs.
                    if (!adv.getBiz_window_ids().contains(3L)){
                        adv.setSelected(false);
                    }
                }

                refreshLocalValidState2(netAdvs,localAdvs);

            }
        }
    }

    /**
     * For each local ad with the same id as a net ad, copies is_enabled, download count, users,
     * start and end time from the net ad. The local selected flag and award are left as they are.
     * The cost grows with the product of both list sizes.
     */
    protected void refreshLocalValidState2(List<Adv> netAdvList,List<Adv> localAdvList){
        DebugLog.verbose("","refreshLocalValidState()");

        for (Adv netAdv : netAdvList){
            for (Adv localAdv : localAdvList){

                if (localAdv.getId().equals(netAdv.getId())){
                    if (localAdv.getIs_enabled() != netAdv.getIs_enabled()){
                        DebugLog.verbose("",String.format("id:%d, net adv.enabled:%s, local adv.enable:%s",localAdv.getId(),
                                netAdv.getIs_enabled(), localAdv.getIs_enabled()));

                        localAdv.setIs_enabled(netAdv.getIs_enabled());
                    }
                    localAdv.setDownload_count(netAdv.getDownload_count());
                    localAdv.setUsers(netAdv.getUsers());
                    localAdv.setStart_time(netAdv.getStart_time());
                    localAdv.setEnd_time(netAdv.getEnd_time());
                }
            }
        }
    }

    /**
     * Only selected net ads outside window 3 are handled. A matching local ad is marked selected;
     * otherwise a JSON copy is appended to the local list and the ad's url image is requested with
     * the default display options.
     */
    protected void syncSelectedNetAdv2Local(List<Adv> netAdvList,List<Adv> localAdvList){
        DebugLog.verbose("","syncSelectedNetAdv2Local()");

        JaldaniaApplication app = JaldaniaApplication.getInstance();
        for (Adv netAdv : netAdvList) {
            if  (netAdv.getBiz_window_ids().contains(3L)){
                continue;
            }

            if (netAdv.getSelected()) {
                Adv local = findAdvById(netAdv.getId(),localAdvList);
                if (local != null){
                    logAdv("sync found, local adv",local);
                    logAdv("sync found, net adv",netAdv);
                    local.setSelected(true);
                }else {
                    local = JSON.parseObject(JSON.toJSONString(netAdv), Adv.class);
                    localAdvList.add(local);

                    app.getImageLoader().loadImage(netAdv.getUrl(), app.getDefaultDisplayImageOptions(), null);
                    logAdv("sync no found, insert net adv to local",netAdv);
                }
            }
        }
    }


    /**
     * A null recList does nothing. The recommendation entries are updated, the ads are merged into
     * the net list through addNetAdvs, and then the entries are sorted and saved.
     */
    public void updateRecommendList(List<RecommendAdvPojo> recList,boolean checkClear){
        if (recList!= null){

            // With checkClear, recList must hold at least one item, because its last element after
            // sorting is read.
            if (checkClear){
                Collections.sort(recList);

                //如果最后一个推荐广告在本地不存在，清空本地推荐列表
                Adv lastrecadv = recList.get(recList.size() - 1).getAdv();
                boolean isRecommendExist = false;
                synchronized (recommends){
                    for(RecommendAdvPojoDataBase recdb : recommends ){
                        if (lastrecadv.getId().equals(recdb.getAdvId())) {
                            isRecommendExist = true;
                            break;
                        }
                    }

                    // If the last ad of the sorted batch is not already recommended, the batch is
                    // treated as a new list and the old entries are cleared. If it is already
                    // there, the batch is merged into the existing entries.
                    if (isRecommendExist == false){
                        recommends.clear();
                    }
                }
            }

            for(RecommendAdvPojo recadv : recList){
                addRecommend(recadv);
            }


            List<Adv> advList = new ArrayList<Adv>();
            for(RecommendAdvPojo recadv : recList){
                advList.add(recadv.getAdv());
            }

            addNetAdvs(advList);

            synchronized (recommends){
                Collections.sort(recommends);
            }

            DaoHelper.getInstance(JaldaniaApplication.getInstance()).setRecommendAdvPojoList(recommends);
            DaoHelper.getInstance(JaldaniaApplication.getInstance()).closeDb();
        }
    }

    public boolean isLocalAdv(long advId){
        return getLocalAdv(advId) != null;
    }

    /**
     * Returns the selected flag of the first match, or false when the id is not in the local list.
     */
    public boolean isLocalAdvSelected(long advId){
        synchronized (localAdvs){
            for (Adv adv : localAdvs){
                if (adv.getId().equals(advId))
                    return adv.getSelected();
            }
            return false;
        }
    }

    public void updateAdvStates(Map<Long, Integer> listupdate) {

        List<Long> refreshIds = new ArrayList<Long>();
        for(Long advId : listupdate.keySet()){
            int state = listupdate.get(advId);
            DebugLog.debug("", "updateAdvState() keyid:" + advId + ", state:" + state);
            // State 0 removes the net ad and clears its local award, and state 2 refreshes through
            // AdvManager. Other states are ignored. The key is an ad id.
            switch (state){
                case 0: //移除网络广告并清除奖励
                    removeNetAdv(advId);

                    clearAward(advId);

                    break;
                case 2:
                    refreshIds.add(advId);
                    break;
            }
        }

        // The ids with state 2 are collected first, so AdvManager is called once with all of them
        // instead of once per ad.
        if (refreshIds.size() > 0)
            AdvManager.getInstance().refreshAdvs(refreshIds);
    }

    /**
     * Sets award to -1 only when it is positive, and isExpired2 then treats the ad as expired. A
     * null or non-positive award leaves the list unchanged and unsaved. Only the last entry with
     * this id is checked.
     */
    public void clearAward(long id){
        //清除一个广告的奖励
        boolean isUpdate = false;
        synchronized (localAdvs){
            for (int i = localAdvs.size() - 1; i >= 0; i--) {
                Adv item = localAdvs.get(i);
                if (item.getId().equals(id)) {
                    if (item.getAward() != null && item.getAward() > 0)
                    {
                        item.setAward(-1L);
                        isUpdate = true;
                        break;
                    }

                    break;
                }
            }
        }
        if (isUpdate){
            DaoHelper.getInstance(JaldaniaApplication.getInstance()).setAdvLocalList(localAdvs);
            DaoHelper.getInstance(JaldaniaApplication.getInstance()).closeDb();
        }
    }

    public Adv getLocalAdv(long id){
        synchronized (localAdvs){
            for (Adv tmp : localAdvs) {
                if (tmp.getId().equals(id))
                    return tmp;
            }
            return null;
        }
    }

    /**
     * getAdvsByWindow builds a new sorted list from netAdvs on each call, so this scans a snapshot
     * of the window 3 ads.
     */
    public Adv getWindow3Adv(long id){
        List<Adv> advs = getAdvsByWindow(3L);
        synchronized (advs){
            for (Adv tmp : advs) {
                if (tmp.getId().equals(id))
                    return tmp;
            }
            return null;
        }
    }

    /**
     * Saves the local list as it is, including flags changed in memory by setLocalAdvSelected or
     * addNetAdvs.
     */
    public void saveLocalAdvList(){
        DaoHelper.getInstance(JaldaniaApplication.getInstance()).setAdvLocalList(localAdvs);
        DaoHelper.getInstance(JaldaniaApplication.getInstance()).closeDb();
    }

    /**
     * Returns the shared cached list itself, not a copy. The methods here synchronize on this same
     * object when they change it.
     */
    public List<Adv> getLocalAdvList() {
        return localAdvs;
    }

    /**
     * When an id is in both lists, the local ad is returned.
     */
    public Adv getAdvById(long id){
        Adv adv = getLocalAdv(id);
        if (adv != null)
            return adv;

        return getNetAdv(id);
    }

    public Adv getNetAdv(long id){
        synchronized (netAdvs){
            for (Adv tmp : netAdvs) {
                if (tmp.getId().equals(id))
                    return tmp;
            }
            return null;
        }
    }

    /**
     * Scans backward so that removing an item does not shift the items still to be checked. Every
     * ad listing windowId is removed, and the list is saved only if something went.
     */
    public void removeNetAdvsByWindow(long windowId) {
        //从网络存储中删除
        boolean isUpdate = false;
        synchronized (netAdvs){
            for (int i = netAdvs.size() - 1; i >= 0; i--) {
                Adv item = netAdvs.get(i);
                if (item.getBiz_window_ids().contains(windowId)) {
                    netAdvs.remove(item);
                    isUpdate = true;
                }
            }
        }
        if (isUpdate){
            DaoHelper.getInstance(JaldaniaApplication.getInstance()).setAdvList(netAdvs);
            DaoHelper.getInstance(JaldaniaApplication.getInstance()).closeDb();
        }
    }

    /**
     * Removes only the last entry with this id. The list is saved only when a match was found.
     */
    public void removeNetAdv(long id) {
        //从网络存储中删除
        boolean isUpdate = false;
        synchronized (netAdvs){
            for (int i = netAdvs.size() - 1; i >= 0; i--) {
                Adv item = netAdvs.get(i);
                if (item.getId().equals(id)) {
                    netAdvs.remove(item);
                    isUpdate = true;
                    break;
                }
            }
        }
        if (isUpdate){
            DaoHelper.getInstance(JaldaniaApplication.getInstance()).setAdvList(netAdvs);
            DaoHelper.getInstance(JaldaniaApplication.getInstance()).closeDb();
        }
    }

    /**
     * Changes the entries in memory only. They are saved the next time updateRecommendList runs.
     */
    public void removeRecommend(long id){
        //删除一个推荐广告
        synchronized (recommends){
            for (int i = recommends.size() - 1; i >= 0; i--) {
                RecommendAdvPojoDataBase item = recommends.get(i);
                if (item.getAdvId().equals(id)) {
                    recommends.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Returns true as soon as one incoming id is missing from the net list. An empty list gives
     * false.
     */
    public boolean hasNewNetAdv(List<Adv> newAdvList){
        for(Adv adv : newAdvList ){
            if (findAdvById(adv.getId(),netAdvs) == null)
                return true;
        }
        return false;
    }
    /**
     * With isReplace, advs must not be empty, because its last element after sorting is checked.
     * If that ad is unknown, every net ad in this window is removed before merging, the same rule
     * updateRecommendList uses.
     */
    public void updateWindowAdvs(List<Adv> advs,Long window,boolean isReplace){
        //根据窗口，更新广告列表
        if (isReplace){
            Collections.sort(advs);
            boolean isExist = getNetAdv(advs.get(advs.size() - 1).getId()) !=null;
            if (!isExist){
                removeNetAdvsByWindow(window);
            }
        }

        addNetAdvs(advs);
        // Window 3 ads also feed the lock screen, so their images are fetched ahead of time.
        if (window == 3L){
            preloadAdvList(advs);
        }
    }

    /**
     * Sends id and update_time pairs for all net ads followed by all local ads, so an id held in
     * both lists is sent twice. Nothing is sent when the net list is empty, even if local ads
     * exist.
     */
    public void requestCheckNetAdvState2(){
        List<AdvCheckStatePojo> params = new ArrayList<AdvCheckStatePojo>();

        if (netAdvs.size() > 0){
            DebugLog.debug("Global", "requestCheckNetAdvState() mAdvNetList.size():" + netAdvs.size());
            for (Adv tmp : netAdvs) {
                params.add(new AdvCheckStatePojo(tmp.getId(), tmp.getUpdate_time()));
            }

            for (Adv tmp : localAdvs) {
                params.add(new AdvCheckStatePojo(tmp.getId(), tmp.getUpdate_time()));
            }

            AdvManager.getInstance().updateAdvCheckStates(params);
        }else
            DebugLog.debug("Global", "requestCheckNetAdvState() but mAdvNetList.size() == 0");

    }

    /**
     * Order is ignored: the sizes must match and every category in list1 must find one in list2
     * with the same id and name. For example, [A, A] against [A, B] returns true, because each
     * entry of list1 finds A.
     */
    protected boolean isSameCategories(List<Category> list1,List<Category> list2){
        //两个分类列表进行对比，看是否一致
        if (list1.size() == list2.size()){
            for (Category category : list1){
                boolean isfind =false;
                for (Category category1 : list2){
                    if (category.getId().equals(category1.getId())&&
                            category.getName().equals(category1.getName())){
                        isfind = true;
                        break;
                    }
                }

                if (isfind == false)
                    return false;
            }

            return true;
        }else
            return false;
    }

    /**
     * Sorts the caller's list in place and, if it differs, keeps that same list object as the
     * cache. Returns true only when the cache was replaced and saved.
     */
    public boolean updateCategories(List<Category> categories){
        //更新categories数据，返回是否有更新
        Collections.sort(categories);
        for (Category category: categories){
            DebugLog.verbose("",String.format("seq:%d, name:%s, bChoose:%d, CategoryId:%d",
                    category.getSeq(), category.getName(), category.getIsChoose(), category.getId()));
        }
        synchronized (categoriesLock){
            if (isSameCategories(AdvDataManager.categories,categories) == false){
                DebugLog.verbose("", "Category change, update Category list!");
                // Must be assigned before removeUncategorizedNetAdvs, because that method looks up
                // window ids in the new categories through getCategoryById.
                AdvDataManager.categories = categories;

                removeUncategorizedNetAdvs();
                DaoHelper.getInstance(JaldaniaApplication.getInstance()).setCategoryList(AdvDataManager.categories);
                DaoHelper.getInstance(JaldaniaApplication.getInstance()).closeDb();

                return true;
            }else{
                DebugLog.verbose("", "Category no change");
            }

            return false;
        }
    }

    /**
     * Sorts the shared list in place and returns it itself, not a copy.
     */
    public List<Category> getCategoryList(){
        //获取排序后的category列表
        synchronized (categoriesLock){
            Collections.sort(categories);
            return categories;
        }
    }

    /**
     * Linear scan over the current categories without taking categoriesLock.
     */
    public Category getCategoryById(long id){
        for (Category category : categories){
            if (category.getId().equals(id))
                return category;
        }
        return null;
    }

    /**
     * An ad is kept only if at least one of its window ids has no matching category. Example: with
     * categories {1, 2}, an ad in [1, 2] is removed and one in [1, 3] is kept. An ad with an empty
     * id list is also removed. The list is always saved.
     */
    public void removeUncategorizedNetAdvs(){
        //删除所有分类都能找到的网络广告
        synchronized (netAdvs){
            for(int i = netAdvs.size() - 1;i >= 0;i--){
                Adv adv = netAdvs.get(i);
                List<Long> advCates = adv.getBiz_window_ids();
                boolean getCate = false;
                for (long cateId : advCates){
                    if (getCategoryById(cateId) == null){
                        getCate = true;
                        break;
                    }
                }

                if (!getCate){
                    netAdvs.remove(i);
                }
            }
        }

        DaoHelper.getInstance(JaldaniaApplication.getInstance()).setAdvList(netAdvs);
        DaoHelper.getInstance(JaldaniaApplication.getInstance()).closeDb();
    }

    /**
     * A new built-in ad with id -1 is built on every call and is not stored in any list or in
     * screenAdv.
     */
    protected Adv createLockScreenAdv(){
        //内置的默认锁屏广告
        Adv adv = new Adv();
        adv.setId(-1L);
        adv.setTitle("财神锁屏");
        StringBuilder content = new StringBuilder();
        content.append("赚元宝 抵钱花\n");
        content.append("通过淘金任务、赚钱壁纸、钱庄等赚取元宝，累计元宝可以兑换话费、提现、购买礼品等福利。\n\n");
        content.append("用着壁纸 就把钱给赚了\n");
        content.append("我们为您准备了赚钱、养眼、热门、呆萌的各类型锁屏壁纸，满足你不同的爱好。\n\n");
        content.append("零门槛公益 随心随手捐赠\n");
        content.append("能力，只需一颗善良的心\n");
        content.append("在这里，爱的表达真的不需要花自己的钱。\n\n");
        content.append("扶持全国高校社团发展\n");
        content.append("根据你的兴趣爱好，我们为你推荐感兴趣的社团，引领学生社团的健康发展，共筑梦想。\n\n\n");
        content.append("示例财神锁屏微信号：examplelock\n");
        content.append("财神锁屏APP交流QQ群：100000000");
        adv.setContent(content.toString());
        adv.setWeight(10);
        adv.setClock_color(0xA0000000);
        adv.setClock_position(0);
        adv.setSeq(1);
        adv.setUrl("");
        return adv;
    }

    /**
     * Valid means the current screen ad exists, is enabled and selected, and its id is still in
     * the local list or among the window 3 net ads.
     */
    protected boolean isScreenAdvValid(){
        if (screenAdv == null || screenAdv.getIs_enabled() == 0 || screenAdv.getSelected() == false)
            return false;

        if (getLocalAdv(screenAdv.getId()) != null ||
                getWindow3Adv(screenAdv.getId()) != null)
            return true;
        else
            return false;
    }

    /**
     * After a switch, screenAdv can still be null when there are no candidates; the built-in ad is
     * returned in that case.
     */
    public Adv getScreenAdv(){
        if (!isScreenAdvValid()){
            //刚开机，或者原来显示广告不合法
            logAdv("printf cur Screen adv",screenAdv);
            switchNextScreenAdv();
        }

        return screenAdv != null ? screenAdv : createLockScreenAdv();
    }

    /**
     * Candidates are the sorted window 3 net ads, unfiltered, followed by the selected, enabled
     * local ads. The result is null when there are none, the first candidate when the current ad
     * is absent, and otherwise the next one.
     */
    public void switchNextScreenAdv(){
        //切换锁屏广告
        List<Adv> advs = new ArrayList<Adv>();
        List<Adv> window3Advs = getAdvsByWindow(3L);
        List<Adv> locallist = getAdvsByWindow(-1L);
        advs.addAll(window3Advs);
        advs.addAll(getValidSelectedAdvs(locallist));

        DebugLog.debug("",String.format("getNextScreenAdv(), locallist.size:%d, pushList.size:%d, localValid.size:%d",
                localAdvs.size(),window3Advs.size(),getValidSelectedAdvs(advs).size()));

        if (advs.size() == 0)
            screenAdv = null;
        else {
            if (screenAdv == null){
                screenAdv = advs.get(0);
            } else {
                Adv curAdv = findAdvById(screenAdv.getId(),advs);
                if (curAdv == null){
                    screenAdv = advs.get(0);
                }else {
                    int index = advs.indexOf(curAdv);
                    // Wraps around to the start: with three candidates and the current ad at index
                    // 2, (2 + 1) % 3 selects index 0.
                    screenAdv = advs.get((index + 1) % advs.size());
                }
            }
        }
    }

    /**
     * Window -1 returns the shared local list itself. Window 5 resolves each recommendation id
     * through getAdvById in recommendation order and skips unresolved ids. Any other window gets a
     * new sorted list of net ads whose window ids contain it.
     */
    public List<Adv> getAdvsByWindow(long window) {

        List<Adv> list = null;

        //根据窗口，获取上面的广告列表
        if (window == -1L){
            list = localAdvs;
        }else if (window == 5L){
            Collections.sort(recommends);
            list = new ArrayList<Adv>();
            for(RecommendAdvPojoDataBase rec : recommends){
                Adv adv = getAdvById(rec.getAdvId());
                if (adv != null)
                    list.add(adv);
            }
        }else{
            list = new ArrayList<Adv>();
            synchronized (netAdvs){
                for (int i = 0;i < netAdvs.size(); i++){
                    Adv adv = netAdvs.get(i);

                    logAdv("check",adv);
                    if (adv.getBiz_window_ids().contains(window)) {

                        if (window == 5L){
                            adv.setSelected(true);
                        }

                        list.add(adv);
                    }
                }
            }

            Collections.sort(list);
        }

        return list;
    }

    /**
     * Keeps the ads that are selected and not disabled, in their original order, and returns a new
     * list.
     */
    public List<Adv> getValidSelectedAdvs(List<Adv> list){
        List<Adv> result = new ArrayList<Adv>();
        for (Adv adv : list){
            logAdv("getValidCount",adv);
            if (adv.getSelected() && adv.getIs_enabled() != 0){
                result.add(adv);
            }
        }

        return result;
    }

    /**
     * A null list is ignored; otherwise each ad is passed to preloadAdvImages in order.
     */
    public void preloadAdvList(List<Adv> advlists){
        if (advlists != null){
            for(int i = 0; i<advlists.size(); i++){
                preloadAdvImages(advlists.get(i));
            }
        }
    }

    /**
     * Starts up to three image loads. The content image and url use the disk-only options, the
     * preview uses the default display options, and null or empty strings are skipped.
     */
    public void preloadAdvImages(Adv ad){
        String content_image = ad.getContent_image();
        String url = ad.getUrl();
        String preview = ad.getPreview();
        if(content_image!=null && !content_image.isEmpty()){
            JaldaniaApplication app = JaldaniaApplication.getInstance();
            app.getImageLoader().loadImage(content_image, app.getLoadImageOnlyDiskOptions(), null);
        }

        if (preview != null && !preview.isEmpty()){
            JaldaniaApplication app =   JaldaniaApplication.getInstance();
            app.getImageLoader().loadImage(preview,app.getDefaultDisplayImageOptions(), null);
        }

        if (url != null && !url.isEmpty()) {
            JaldaniaApplication app = JaldaniaApplication.getInstance();
            app.getImageLoader().loadImage(url, app.getLoadImageOnlyDiskOptions(), null);
        }
    }

}
