/*
 * Keeps one lazily opened SQLite database and its greenDAO session in static fields, and routes
 * every read and write through them. getInstance must run before any other method, and again after
 * closeDb, because it is what opens the database and creates the session. Save methods clear a
 * table and then insert the caller's items, and several of them stamp each item with its list
 * position first. Load methods either append rows to the caller's list or clear the list first and
 * then sort it by the element type's natural ordering. Adv objects cross to two storage entities
 * by field-by-field copying, with maps, lists and the nested LuckyPojo stored as JSON text.
 */
package com.jaldania.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.jaldania.user.data.Adv;
import com.jaldania.user.data.LuckyPojo;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Single access point to the greenDAO session for the "jaldania-db" database. The set* methods
 * replace a table's whole contents with the given list. The get* methods copy rows into a list the
 * caller supplies instead of returning a new one.
 */
public class DaoHelper {
    /**
     * The one instance, created on the first getInstance call; closeDb does not reset it, so later
     * calls return the same object.
     */
    private static DaoHelper helper = null;
    /**
     * Shared writable handle; closeDb closes it, and getInstance reopens it when it finds it null
     * or closed.
     */
    private static SQLiteDatabase db;
    private static DaoMaster daoMaster;
    /**
     * Session from the most recent open; every DAO getter and list method reads through it, so it
     * is null until getInstance has run once.
     */
    private static DaoSession daoSession;


    /**
     * Private, so the only way to obtain an instance is getInstance.
     */
    private DaoHelper() {
    }




    /**
     * The method is already synchronized on the class, so the inner synchronized block re-enters
     * the same monitor and the double check adds no extra exclusion. The context is only used when
     * the database has to be opened.
     */
    public static synchronized DaoHelper getInstance(Context context) {

        if (helper == null ) {
            synchronized (DaoHelper.class) {
                if (helper == null) {
                    helper = new DaoHelper();
                }
            }
        }
        // The database and session are opened on the first call, and again after closeDb
        if (db == null || !db.isOpen()) {
            // Null cursor factory, so the default SQLite cursors are used for the "jaldania-db"
            // file.
            DaoMaster.DevOpenHelper helperM = new DaoMaster.DevOpenHelper(context, "jaldania-db", null);
            // A reopen replaces the shared static db, daoMaster and daoSession. A DAO fetched before
            // such a reopen stays bound to the earlier session. greenDAO's DevOpenHelper
            // drops and recreates all tables when the schema version rises, so everything cached here
            // is lost on upgrade.
            db = helperM.getWritableDatabase();
            daoMaster = new DaoMaster(db);
            daoSession = daoMaster.newSession();
        }
        return helper;
    }

    /**
     * Each Adv goes through AdvToAdvDataBase before insert; an empty list simply leaves the table
     * empty after the delete.
     */
    public void setAdvList(List<Adv> advList){
        AdvDataBaseDao advDataBaseDao = daoSession.getAdvDataBaseDao();
        // No transaction wraps the delete and the inserts, so an exception thrown by one insert
        // leaves the table holding only the rows inserted before it.
        advDataBaseDao.deleteAll();//先全部删除
        for (int i=0;i<advList.size();i++){
            advDataBaseDao.insert(AdvToAdvDataBase(advList.get(i)));
        }
    }

    /**
     * Appends without clearing, so calling it twice with the same list yields each stored ad
     * twice.
     */
    public void getAdvList(List<Adv> advList){
        AdvDataBaseDao userBaseDao = daoSession.getAdvDataBaseDao();
        List<AdvDataBase> userList = userBaseDao.loadAll();
        for (int i=0;i<userList.size();i++){
            advList.add(AdvDataBaseToAdv(userList.get(i)));
        }
    }

    /**
     * Appends the loaded entities to whatever the list already holds, unlike getMyDonateList,
     * which clears first.
     */
    public void getCategoryList(List<Category> list){
        CategoryDao dao = daoSession.getCategoryDao();
        List<Category> categoryList = dao.loadAll();
        if (categoryList!=null) {
            for (int i = 0; i < categoryList.size(); i++) {
                list.add(categoryList.get(i));
            }
        }
    }
    /**
     * Category entities are inserted as given, keeping whatever keys the caller set on them.
     */
    public void setCategoryList(List<Category> list){
        CategoryDao dao = daoSession.getCategoryDao();
        dao.deleteAll();
        for (int i = 0; i < list.size(); i++) {
            dao.insert(list.get(i));
        }
    }

    /**
     * Clears the caller's list before filling it, so the list ends up mirroring the table exactly.
     */
    public void getMyDonateList(List<MyDonate> list){
        MyDonateDao dao = daoSession.getMyDonateDao();
        List<MyDonate> myDonateList = dao.loadAll();
        list.clear();
        if (myDonateList!=null) {
            for (int i = 0; i < myDonateList.size(); i++) {
                list.add(myDonateList.get(i));
            }
        }
    }

    public void setMyDonateList(List<MyDonate> list){
        MyDonateDao dao = daoSession.getMyDonateDao();
        dao.deleteAll();
        for (int i = 0; i < list.size(); i++) {
            // Overwrites the caller's objects with their position as key: a three-item list is
            // stored with identify 0, 1 and 2, which also keeps keys unique within one save.
            list.get(i).setIdentify((long)i);
            dao.insert(list.get(i));
        }
    }

    /**
     * Each getter in this group only returns the DAO of the current session; getNaviMsgDao is the
     * one exception, since it clears the session first.
     */
    public AdvDataBaseDao getAdvDataBaseDao(){
        return daoSession.getAdvDataBaseDao();
    }
    public AssnDonateDao getAssnDonateDao(){
        return daoSession.getAssnDonateDao();
    }
    public cacheImgsDao getCacheImgsDao(){
        return daoSession.getCacheImgsDao();
    }
    public CategoryDao getCategoryDao(){
        return daoSession.getCategoryDao();
    }
    public ChartsDao getChartsDao(){
        return daoSession.getChartsDao();
    }
    public CoDonateDao getCoDonateDao(){
        return daoSession.getCoDonateDao();
    }
    public CollectionInfoDao getCollectionInfoDao(){
        return daoSession.getCollectionInfoDao();
    }
    public ContractsDao getContractsDao(){
        return daoSession.getContractsDao();
    }
    public DownloadDao getDownloadDao(){
        return daoSession.getDownloadDao();
    }
    public downloadApkDao getDownloadApkDao(){
        return daoSession.getDownloadApkDao();
    }
    public FriendsDao getFriendsDao(){
        return daoSession.getFriendsDao();
    }
    public FriendsAchieveMsgDao getFriendsAchieveDao(){
        return daoSession.getFriendsAchieveMsgDao();
    }
    public UsersDao getUsersDao(){
        return daoSession.getUsersDao();
    }
    public PaymentAccountDao getPaymentAccountDao(){
        return daoSession.getPaymentAccountDao();
    }
    public NaviMsgDao getNaviMsgDao(){
        // Clearing the session empties the identity scopes of all its DAOs, so entities loaded
        // afterwards are fresh objects rather than previously cached instances.
        daoSession.clear();
        return daoSession.getNaviMsgDao();
    }
    public plazaMsgDao getPlazaMsgDao(){
        return daoSession.getPlazaMsgDao();
    }

    public RecommendAdvPojoDataBaseDao getRecommendAdvPojoDataBaseDao(){
        return daoSession.getRecommendAdvPojoDataBaseDao();
    }
    public void setRecommendAdvPojoList(List<RecommendAdvPojoDataBase> list){
        RecommendAdvPojoDataBaseDao dao = getRecommendAdvPojoDataBaseDao();
        dao.deleteAll();//先全部删除
        for (int i = 0; i < list.size(); i++) {
            // With a null key greenDAO lets SQLite assign the row id on insert and writes it back
            // into the entity, so the caller's objects gain new ids on every save.
            list.get(i).setId(null);
            dao.insert(list.get(i));
        }
    }

    /**
     * Appends without clearing the list first; a null result from loadAll is skipped.
     */
    public void getRecommendAdvPojoList(List<RecommendAdvPojoDataBase> list){
        RecommendAdvPojoDataBaseDao dao = getRecommendAdvPojoDataBaseDao();
        List<RecommendAdvPojoDataBase> contracts = dao.loadAll();
        if (contracts!=null) {
            for (int i = 0; i < contracts.size(); i++) {
                list.add(contracts.get(i));
            }
        }
    }

    /**
     * After this, DAO calls on the old session fail until getInstance is called again and opens a
     * new connection.
     */
    public void closeDb(){
        db.close();
    }


    public void setWelfareSavedList(List<Welfare> donates){
        WelfareDao dao = daoSession.getWelfareDao();
        dao.deleteAll();//先全部删除
        for (int i = 0; i < donates.size(); i++) {
            Welfare  coDonate = donates.get(i);
            // Position becomes the sort key, so a later sorted load can restore this order if
            // Welfare's compareTo uses sort_id.
            coDonate.setSort_id(i);
            dao.insert(coDonate);
        }
    }
    /**
     * The list is always cleared and refilled; when bSort is false the rows keep the order loadAll
     * returned.
     */
    public void getWelfareSavedList(List<Welfare> donates,boolean bSort){
        WelfareDao dao = daoSession.getWelfareDao();
        List<Welfare> coDonates = dao.loadAll();
        donates.clear();
        for (int i = 0; i < coDonates.size(); i++) {
            donates.add(coDonates.get(i));
        }
        if (bSort)
             Collections.sort(donates);
    }


    /**
     * Builds new CoDonate objects from the stored donateTop rows, copying only id, member count,
     * titles, image and sort_id; other CoDonate fields keep their defaults.
     */
    public void getDonateTopSavedList(List<CoDonate> donates){
        donateTopDao dao = daoSession.getDonateTopDao();
        List<donateTop> coDonates = dao.loadAll();
        donates.clear();
        for (int i = 0; i < coDonates.size(); i++) {
            CoDonate donate = new CoDonate();
            donate.setId(coDonates.get(i).getId());
            donate.setDonate_members(coDonates.get(i).getDonate_members());
            donate.setTitle(coDonates.get(i).getTitle());
            donate.setSub_title(coDonates.get(i).getSub_title());
            donate.setTitle_img(coDonates.get(i).getTitle_img());
            donate.setSort_id(coDonates.get(i).getSort_id());
            donates.add(donate);
        }
        // Uses CoDonate's natural ordering, so the element type must implement Comparable or the
        // sort throws.
        Collections.sort(donates);
    }
    public void setDonateTopSavedList(List<CoDonate> donates){
        donateTopDao dao = daoSession.getDonateTopDao();
        dao.deleteAll();//先全部删除
        for (int i = 0; i < donates.size(); i++) {

            donateTop  coDonate = new donateTop();
            coDonate.setId(donates.get(i).getId());
            coDonate.setDonate_members(donates.get(i).getDonate_members());
            coDonate.setTitle(donates.get(i).getTitle());
            coDonate.setSub_title(donates.get(i).getSub_title());
            coDonate.setTitle_img(donates.get(i).getTitle_img());
            // The stored sort_id is the list position, not the caller's own sort_id: saving [A, B,
            // C] stores 0, 1 and 2.
            coDonate.setSort_id(i);
            dao.insert(coDonate);
        }
    }
    /**
     * Mutates the caller's CoDonate objects, giving each its list position as sort_id before
     * inserting it.
     */
    public void setDonateSavedList(List<CoDonate> donates){
        CoDonateDao dao = daoSession.getCoDonateDao();
        dao.deleteAll();//先全部删除
        for (int i = 0; i < donates.size(); i++) {
            CoDonate  coDonate = donates.get(i);
            coDonate.setSort_id(i);
            // An entry without an id is given the fixed value 100000000L, so every null-id entry
            // in one list ends up with that same id.
            if (coDonate.getId()==null)
                coDonate.setId(100000000L);
            dao.insert(coDonate);
        }
    }
    /**
     * Returns the stored entities themselves, after clearing the list, then sorted by CoDonate's
     * natural ordering.
     */
    public void getDonateSavedList(List<CoDonate> donates){
        CoDonateDao dao = daoSession.getCoDonateDao();
        List<CoDonate> coDonates = dao.loadAll();
        donates.clear();
        for (int i = 0; i < coDonates.size(); i++) {
            donates.add(coDonates.get(i));
        }
        Collections.sort(donates);
    }


    /**
     * Same conversion as getDonateTopSavedList, but from groupTop rows into new AssnDonate
     * objects.
     */
    public void getGroupTopSavedList(List<AssnDonate> donates){
        groupTopDao dao = daoSession.getGroupTopDao();
        List<groupTop> coDonates = dao.loadAll();
        donates.clear();
        for (int i = 0; i < coDonates.size(); i++) {
            AssnDonate donate = new AssnDonate();
            donate.setId(coDonates.get(i).getId());
            donate.setDonate_members(coDonates.get(i).getDonate_members());
            donate.setTitle(coDonates.get(i).getTitle());
            donate.setSub_title(coDonates.get(i).getSub_title());
            donate.setTitle_img(coDonates.get(i).getTitle_img());
            donate.setSort_id(coDonates.get(i).getSort_id());
            donates.add(donate);
        }
        Collections.sort(donates);
    }


    /**
     * Copies the same five fields into new groupTop rows, with the list position as sort_id.
     */
    public void setGroupTopSavedList(List<AssnDonate> donates){
        groupTopDao dao = daoSession.getGroupTopDao();
        dao.deleteAll();//先全部删除
        for (int i = 0; i < donates.size(); i++) {

            groupTop  coDonate = new groupTop();
            coDonate.setId(donates.get(i).getId());
            coDonate.setDonate_members(donates.get(i).getDonate_members());
            coDonate.setTitle(donates.get(i).getTitle());
            coDonate.setSub_title(donates.get(i).getSub_title());
            coDonate.setTitle_img(donates.get(i).getTitle_img());
            coDonate.setSort_id(i);
            dao.insert(coDonate);
        }
    }
    /**
     * Like setDonateSavedList: position becomes sort_id, and a missing id is replaced by
     * 100000000L.
     */
    public void setGroupSavedList(List<AssnDonate> donates){
        AssnDonateDao dao = getAssnDonateDao();
        dao.deleteAll();//先全部删除
        for (int i = 0; i < donates.size(); i++) {
            AssnDonate  coDonate = donates.get(i);
            coDonate.setSort_id(i);
            if (coDonate.getId()==null)
                coDonate.setId(100000000L);
            dao.insert(coDonate);
        }
    }
    /**
     * Clears the list, adds the stored AssnDonate entities, then sorts them with AssnDonate's
     * compareTo.
     */
    public void getGroupSavedList(List<AssnDonate> donates){
        AssnDonateDao dao = getAssnDonateDao();
        List<AssnDonate> coDonates = dao.loadAll();
        donates.clear();
        for (int i = 0; i < coDonates.size(); i++) {
            donates.add(coDonates.get(i));
        }
        Collections.sort(donates);
  }

    public AdvDataBase2Dao getAdvDataBase2Dao(){
        return daoSession.getAdvDataBase2Dao();
    }

    /**
     * Same replace-all save as setAdvList, but into the separate AdvDataBase2 table, so the two ad
     * lists never overwrite each other.
     */
    public void setAdvLocalList(List<Adv> advList){
        AdvDataBase2Dao advDataBase2Dao = daoSession.getAdvDataBase2Dao();
        advDataBase2Dao.deleteAll();//先全部删除
        for (int i=0;i<advList.size();i++){
            advDataBase2Dao.insert(AdvToAdvDataBase2(advList.get(i)));
        }
    }

    /**
     * Appends to the caller's list, as getAdvList does.
     */
    public void getAdvLocalList(List<Adv> advList){
        AdvDataBase2Dao advDataBase2Dao = daoSession.getAdvDataBase2Dao();
        List<AdvDataBase2> advDataBase2List = advDataBase2Dao.loadAll();
        for (int i=0;i<advDataBase2List.size();i++){
            advList.add(AdvDataBase2ToAdv(advDataBase2List.get(i)));
        }
    }

    /**
     * Copies every Adv field into a storage row; a field added to Adv is not persisted until it is
     * added here and read back in AdvDataBaseToAdv.
     */
    public AdvDataBase AdvToAdvDataBase(Adv adv){
        AdvDataBase advDataBase = new AdvDataBase();
        advDataBase.setId(adv.getId());
        advDataBase.setTitle(adv.getTitle());
        advDataBase.setContent(adv.getContent());
        advDataBase.setContent_image(adv.getContent_image());
        advDataBase.setBiz_window_id(adv.getBiz_window_id());
        advDataBase.setAdv_owner_id(adv.getAdv_owner_id());
        advDataBase.setAdv_owner_name(adv.getAdv_owner_name());
        // The true argument asks fastjson for pretty-printed output; the stored text is parsed
        // back by JSON.parse in AdvDataBaseToAdv.
        advDataBase.setWebsiteMap(JSON.toJSONString(adv.getWebsite(), true));
        advDataBase.setPhoneMap(JSON.toJSONString(adv.getPhone(), true));
        advDataBase.setWeight(adv.getWeight());
        advDataBase.setStart_time(adv.getStart_time());
        advDataBase.setEnd_time(adv.getEnd_time());
        advDataBase.setUrl(adv.getUrl());
        advDataBase.setSeq(adv.getSeq());
        advDataBase.setSequence(adv.getSequence());
        advDataBase.setClock_color(adv.getClock_color());
        advDataBase.setClock_position(adv.getClock_position());
        advDataBase.setShowCount(adv.getShowCount());
        advDataBase.setPreview(adv.getPreview());
        advDataBase.setDownload_count(adv.getDownload_count());
        advDataBase.setTag(adv.getTag());
        advDataBase.setInteractive_mode(adv.getInteractive_mode());
        advDataBase.setUsers(adv.getUsers());
        advDataBase.setAward(adv.getAward());
        advDataBase.setAward_condition(adv.getAward_condition());
        advDataBase.setBSelected(adv.getSelected());
        // Serialized without pretty printing and read back with parseObject into LuckyPojo.
        advDataBase.setLuckyPojo(JSON.toJSONString(adv.getLuckyPojo()));
        advDataBase.setIs_enabled(adv.getIs_enabled());
        advDataBase.setState(adv.getState());
        advDataBase.setOwner_name(adv.getOwner_name());
        advDataBase.setOwner_id(adv.getOwner_id());
        advDataBase.setDescription(adv.getDescription());
        // The id list is stored as a JSON array, e.g. [3, 7] becomes text and returns as a List of
        // Long.
        advDataBase.setBiz_window_ids(JSON.toJSONString(adv.getBiz_window_ids(), true));
        advDataBase.setUpdate_time(adv.getUpdate_time());
        return advDataBase;
    }

    /**
     * Reverses AdvToAdvDataBase field for field, parsing each JSON column back into its collection
     * or object.
     */
    public Adv AdvDataBaseToAdv(AdvDataBase advDataBase){
        Adv adv = new Adv();
        adv.setId(advDataBase.getId());
        adv.setTitle(advDataBase.getTitle());
        adv.setContent(advDataBase.getContent());
        adv.setContent_image(advDataBase.getContent_image());
        adv.setBiz_window_id(advDataBase.getBiz_window_id());
        adv.setAdv_owner_id(advDataBase.getAdv_owner_id());
        adv.setAdv_owner_name(advDataBase.getAdv_owner_name());
        // JSON.parse returns a generic map, so this cast is unchecked: values stay whatever types
        // parsing produced, such as numbers, even though the declared type says String.
        adv.setWebsite((Map<String,String>) JSON.parse(advDataBase.getWebsiteMap()) );
        adv.setPhone((Map<String,String>) JSON.parse(advDataBase.getPhoneMap()));
        adv.setWeight(advDataBase.getWeight());
        adv.setStart_time(advDataBase.getStart_time());
        adv.setEnd_time(advDataBase.getEnd_time());
        adv.setUrl(advDataBase.getUrl());
        adv.setSeq(advDataBase.getSeq());
        adv.setSequence(advDataBase.getSequence());
        adv.setClock_color(advDataBase.getClock_color());
        adv.setClock_position(advDataBase.getClock_position());
        adv.setShowCount(advDataBase.getShowCount());
        adv.setPreview(advDataBase.getPreview());
        adv.setDownload_count(advDataBase.getDownload_count());
        adv.setTag(advDataBase.getTag());
        adv.setInteractive_mode(advDataBase.getInteractive_mode());
        adv.setUsers(advDataBase.getUsers());
        adv.setAward(advDataBase.getAward());
        adv.setAward_condition(advDataBase.getAward_condition());
        adv.setSelected(advDataBase.getBSelected());
        // Rebuilds the nested object from the text written by AdvToAdvDataBase.
        adv.setLuckyPojo(JSON.parseObject(advDataBase.getLuckyPojo(), LuckyPojo.class));
        adv.setIs_enabled(advDataBase.getIs_enabled());
        adv.setState(advDataBase.getState());
        adv.setOwner_name(advDataBase.getOwner_name());
        adv.setOwner_id(advDataBase.getOwner_id());
        adv.setDescription(advDataBase.getDescription());
        // Parses the stored array text into a List of Long, matching the format written at save
        // time.
        adv.setBiz_window_ids( JSON.parseArray(advDataBase.getBiz_window_ids(), Long.class));
        adv.setUpdate_time(advDataBase.getUpdate_time());
        return adv;
    }

    /**
     * Same mapping as AdvToAdvDataBase, but targeting AdvDataBase2; the two converters have to be
     * kept in step field by field.
     */
    public AdvDataBase2 AdvToAdvDataBase2(Adv adv){
        AdvDataBase2 advDataBase2 = new AdvDataBase2();
        advDataBase2.setId(adv.getId());
        advDataBase2.setTitle(adv.getTitle());
        advDataBase2.setContent(adv.getContent());
        advDataBase2.setContent_image(adv.getContent_image());
        advDataBase2.setBiz_window_id(adv.getBiz_window_id());
        advDataBase2.setAdv_owner_id(adv.getAdv_owner_id());
        advDataBase2.setAdv_owner_name(adv.getAdv_owner_name());
        advDataBase2.setWebsiteMap(JSON.toJSONString(adv.getWebsite(), true));
        advDataBase2.setPhoneMap(JSON.toJSONString(adv.getPhone(), true));
        advDataBase2.setWeight(adv.getWeight());
        advDataBase2.setStart_time(adv.getStart_time());
        advDataBase2.setEnd_time(adv.getEnd_time());
        advDataBase2.setUrl(adv.getUrl());
        advDataBase2.setSeq(adv.getSeq());
        advDataBase2.setSequence(adv.getSequence());
        advDataBase2.setClock_color(adv.getClock_color());
        advDataBase2.setClock_position(adv.getClock_position());
        advDataBase2.setShowCount(adv.getShowCount());
        advDataBase2.setPreview(adv.getPreview());
        advDataBase2.setDownload_count(adv.getDownload_count());
        advDataBase2.setTag(adv.getTag());
        advDataBase2.setInteractive_mode(adv.getInteractive_mode());
        advDataBase2.setUsers(adv.getUsers());
        advDataBase2.setAward(adv.getAward());
        advDataBase2.setAward_condition(adv.getAward_condition());
        advDataBase2.setBSelected(adv.getSelected());
        advDataBase2.setLuckyPojo(JSON.toJSONString(adv.getLuckyPojo()));
        advDataBase2.setIs_enabled(adv.getIs_enabled());
        advDataBase2.setState(adv.getState());
        advDataBase2.setOwner_name(adv.getOwner_name());
        advDataBase2.setOwner_id(adv.getOwner_id());
        advDataBase2.setDescription(adv.getDescription());
        advDataBase2.setBiz_window_ids(JSON.toJSONString(adv.getBiz_window_ids(), true));
        advDataBase2.setUpdate_time(adv.getUpdate_time());
        return advDataBase2;
    }

    /**
     * Mirror of AdvDataBaseToAdv for the second table, with the same unchecked map casts and JSON
     * parsing.
     */
    public Adv AdvDataBase2ToAdv(AdvDataBase2 advDataBase2){
        Adv adv = new Adv();
        adv.setId(advDataBase2.getId());
        adv.setTitle(advDataBase2.getTitle());
        adv.setContent(advDataBase2.getContent());
        adv.setContent_image(advDataBase2.getContent_image());
        adv.setBiz_window_id(advDataBase2.getBiz_window_id());
        adv.setAdv_owner_id(advDataBase2.getAdv_owner_id());
        adv.setAdv_owner_name(advDataBase2.getAdv_owner_name());
        adv.setWebsite((Map<String,String>) JSON.parse(advDataBase2.getWebsiteMap()) );
        adv.setPhone((Map<String,String>) JSON.parse(advDataBase2.getPhoneMap()));
        adv.setWeight(advDataBase2.getWeight());
        adv.setStart_time(advDataBase2.getStart_time());
        adv.setEnd_time(advDataBase2.getEnd_time());
        adv.setUrl(advDataBase2.getUrl());
        adv.setSeq(advDataBase2.getSeq());
        adv.setSequence(advDataBase2.getSequence());
        adv.setClock_color(advDataBase2.getClock_color());
        adv.setClock_position(advDataBase2.getClock_position());
        adv.setShowCount(advDataBase2.getShowCount());
        adv.setPreview(advDataBase2.getPreview());
        adv.setDownload_count(advDataBase2.getDownload_count());
        adv.setTag(advDataBase2.getTag());
        adv.setInteractive_mode(advDataBase2.getInteractive_mode());
        adv.setUsers(advDataBase2.getUsers());
        adv.setAward(advDataBase2.getAward());
        adv.setAward_condition(advDataBase2.getAward_condition());
        adv.setSelected(advDataBase2.getBSelected());
        adv.setLuckyPojo(JSON.parseObject(advDataBase2.getLuckyPojo(), LuckyPojo.class));
        adv.setIs_enabled(advDataBase2.getIs_enabled());
        adv.setState(advDataBase2.getState());
        adv.setOwner_name(advDataBase2.getOwner_name());
        adv.setOwner_id(advDataBase2.getOwner_id());
        adv.setDescription(advDataBase2.getDescription());
        adv.setBiz_window_ids( JSON.parseArray(advDataBase2.getBiz_window_ids(), Long.class));
        adv.setUpdate_time(advDataBase2.getUpdate_time());
        return adv;
    }


}
