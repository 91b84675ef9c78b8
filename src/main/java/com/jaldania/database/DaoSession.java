/*
 * Holds one working set of the 28 entity DAOs for a database, built from the config map a
 * DaoMaster fills. The constructor runs in three passes. It copies each master config and gives
 * the copy the requested identity scope, then builds each DAO on its copy and on this session,
 * then maps each entity class to its DAO in the base session. The DAOs share this session's
 * database and keep their own entity caches through their configs, which clear empties. The
 * getters hand out the same DAO instances for the session's whole life.
 */
package com.jaldania.database;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Made by DaoMaster.newSession, since the config map must already hold an entry for every DAO
 * class looked up below.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One copy per DAO of the master's config, owned by this session; the identity scope set up on
     * each copy lives here, which is why clear goes through these fields rather than through the
     * DAOs.
     */
    private final DaoConfig chartsDaoConfig;
    private final DaoConfig plazaMsgDaoConfig;
    private final DaoConfig friendsAchieveMsgDaoConfig;
    private final DaoConfig friendsDaoConfig;
    private final DaoConfig contractsDaoConfig;
    private final DaoConfig paymentAccountDaoConfig;
    private final DaoConfig naviMsgDaoConfig;
    private final DaoConfig collectionInfoDaoConfig;
    private final DaoConfig usersDaoConfig;
    private final DaoConfig windowCoEntityDaoConfig;
    private final DaoConfig coDonateDaoConfig;
    private final DaoConfig coDonateDetailImgDaoConfig;
    private final DaoConfig winCoinIncomeHistoryDaoConfig;
    private final DaoConfig donateHistoryDaoConfig;
    private final DaoConfig convertHistoryDaoConfig;
    private final DaoConfig myEffortsDaoConfig;
    private final DaoConfig cacheImgsDaoConfig;
    private final DaoConfig advDataBaseDaoConfig;
    private final DaoConfig advDataBase2DaoConfig;
    private final DaoConfig categoryDaoConfig;
    private final DaoConfig downloadDaoConfig;
    private final DaoConfig recommendAdvPojoDataBaseDaoConfig;
    private final DaoConfig assnDonateDaoConfig;
    private final DaoConfig welfareDaoConfig;
    private final DaoConfig downloadApkDaoConfig;
    private final DaoConfig myDonateDaoConfig;
    private final DaoConfig donateTopDaoConfig;
    private final DaoConfig groupTopDaoConfig;

    /**
     * Each is built once in the constructor from the matching config. A field and its type can
     * share a name, as with plazaMsgDao, because class literals, new and return types always
     * resolve to the type.
     */
    private final ChartsDao chartsDao;
    private final plazaMsgDao plazaMsgDao;
    private final FriendsAchieveMsgDao friendsAchieveMsgDao;
    private final FriendsDao friendsDao;
    private final ContractsDao contractsDao;
    private final PaymentAccountDao paymentAccountDao;
    private final NaviMsgDao naviMsgDao;
    private final CollectionInfoDao collectionInfoDao;
    private final UsersDao usersDao;
    private final WindowCoEntityDao windowCoEntityDao;
    private final CoDonateDao coDonateDao;
    private final CoDonateDetailImgDao coDonateDetailImgDao;
    private final WinCoinIncomeHistoryDao winCoinIncomeHistoryDao;
    private final DonateHistoryDao donateHistoryDao;
    private final ConvertHistoryDao convertHistoryDao;
    private final MyEffortsDao myEffortsDao;
    private final cacheImgsDao cacheImgsDao;
    private final AdvDataBaseDao advDataBaseDao;
    private final AdvDataBase2Dao advDataBase2Dao;
    private final CategoryDao categoryDao;
    private final DownloadDao downloadDao;
    private final RecommendAdvPojoDataBaseDao recommendAdvPojoDataBaseDao;
    private final AssnDonateDao assnDonateDao;
    private final WelfareDao welfareDao;
    private final downloadApkDao downloadApkDao;
    private final MyDonateDao myDonateDao;
    private final donateTopDao donateTopDao;
    private final groupTopDao groupTopDao;

    /**
     * The map passed in belongs to the master and is shared by every session it makes, so nothing
     * here writes to it; all per-session state goes into the clones. The type chosen for this
     * session applies to all 28 DAOs alike.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session keeps the database handle and the entity-to-DAO map that registerDao
        // fills.
        super(db);

        // Cloning keeps the identity scope off the master's config; without it, two sessions would
        // set up a cache on the same object and see each other's entities. A class missing from
        // the map makes get return null and the clone throw a NullPointerException, ending
        // construction.
        chartsDaoConfig = daoConfigMap.get(ChartsDao.class).clone();
        // With IdentityScopeType.Session this gives the copy a fresh cache keyed by primary key,
        // so a row loaded twice through this session comes back as one object.
        chartsDaoConfig.initIdentityScope(type);

        // This class literal names the type plazaMsgDao, not the field of the same name declared
        // above, which is still unassigned at this point.
        plazaMsgDaoConfig = daoConfigMap.get(plazaMsgDao.class).clone();
        plazaMsgDaoConfig.initIdentityScope(type);

        // Copies follow the order in which the master registered the classes, but each lookup is
        // by class, so reordering these pairs changes nothing.
        friendsAchieveMsgDaoConfig = daoConfigMap.get(FriendsAchieveMsgDao.class).clone();
        friendsAchieveMsgDaoConfig.initIdentityScope(type);

        friendsDaoConfig = daoConfigMap.get(FriendsDao.class).clone();
        friendsDaoConfig.initIdentityScope(type);

        contractsDaoConfig = daoConfigMap.get(ContractsDao.class).clone();
        contractsDaoConfig.initIdentityScope(type);

        paymentAccountDaoConfig = daoConfigMap.get(PaymentAccountDao.class).clone();
        paymentAccountDaoConfig.initIdentityScope(type);

        naviMsgDaoConfig = daoConfigMap.get(NaviMsgDao.class).clone();
        naviMsgDaoConfig.initIdentityScope(type);

        collectionInfoDaoConfig = daoConfigMap.get(CollectionInfoDao.class).clone();
        collectionInfoDaoConfig.initIdentityScope(type);

        usersDaoConfig = daoConfigMap.get(UsersDao.class).clone();
        usersDaoConfig.initIdentityScope(type);

        windowCoEntityDaoConfig = daoConfigMap.get(WindowCoEntityDao.class).clone();
        windowCoEntityDaoConfig.initIdentityScope(type);

        coDonateDaoConfig = daoConfigMap.get(CoDonateDao.class).clone();
        coDonateDaoConfig.initIdentityScope(type);

        coDonateDetailImgDaoConfig = daoConfigMap.get(CoDonateDetailImgDao.class).clone();
        coDonateDetailImgDaoConfig.initIdentityScope(type);

        winCoinIncomeHistoryDaoConfig = daoConfigMap.get(WinCoinIncomeHistoryDao.class).clone();
        winCoinIncomeHistoryDaoConfig.initIdentityScope(type);

        donateHistoryDaoConfig = daoConfigMap.get(DonateHistoryDao.class).clone();
        donateHistoryDaoConfig.initIdentityScope(type);

        convertHistoryDaoConfig = daoConfigMap.get(ConvertHistoryDao.class).clone();
        convertHistoryDaoConfig.initIdentityScope(type);

        myEffortsDaoConfig = daoConfigMap.get(MyEffortsDao.class).clone();
        myEffortsDaoConfig.initIdentityScope(type);

        cacheImgsDaoConfig = daoConfigMap.get(cacheImgsDao.class).clone();
        cacheImgsDaoConfig.initIdentityScope(type);

        advDataBaseDaoConfig = daoConfigMap.get(AdvDataBaseDao.class).clone();
        advDataBaseDaoConfig.initIdentityScope(type);

        advDataBase2DaoConfig = daoConfigMap.get(AdvDataBase2Dao.class).clone();
        advDataBase2DaoConfig.initIdentityScope(type);

        categoryDaoConfig = daoConfigMap.get(CategoryDao.class).clone();
        categoryDaoConfig.initIdentityScope(type);

        downloadDaoConfig = daoConfigMap.get(DownloadDao.class).clone();
        downloadDaoConfig.initIdentityScope(type);

        // Every copy-then-scope pair must finish before the DAO constructors below, which take
        // these configs as they are.
        recommendAdvPojoDataBaseDaoConfig = daoConfigMap.get(RecommendAdvPojoDataBaseDao.class).clone();
        recommendAdvPojoDataBaseDaoConfig.initIdentityScope(type);

        assnDonateDaoConfig = daoConfigMap.get(AssnDonateDao.class).clone();
        assnDonateDaoConfig.initIdentityScope(type);

        welfareDaoConfig = daoConfigMap.get(WelfareDao.class).clone();
        welfareDaoConfig.initIdentityScope(type);

        // The same type resolution applies to downloadApkDao, donateTopDao, groupTopDao and
        // cacheImgsDao, whose fields and types share names.
        downloadApkDaoConfig = daoConfigMap.get(downloadApkDao.class).clone();
        downloadApkDaoConfig.initIdentityScope(type);

        myDonateDaoConfig = daoConfigMap.get(MyDonateDao.class).clone();
        myDonateDaoConfig.initIdentityScope(type);

        donateTopDaoConfig = daoConfigMap.get(donateTopDao.class).clone();
        donateTopDaoConfig.initIdentityScope(type);

        groupTopDaoConfig = daoConfigMap.get(groupTopDao.class).clone();
        groupTopDaoConfig.initIdentityScope(type);

        // DAOs are built only after all configs are ready, each taking its own copy plus this
        // session, which ties the DAO to this session.
        chartsDao = new ChartsDao(chartsDaoConfig, this);
        plazaMsgDao = new plazaMsgDao(plazaMsgDaoConfig, this);
        friendsAchieveMsgDao = new FriendsAchieveMsgDao(friendsAchieveMsgDaoConfig, this);
        friendsDao = new FriendsDao(friendsDaoConfig, this);
        contractsDao = new ContractsDao(contractsDaoConfig, this);
        paymentAccountDao = new PaymentAccountDao(paymentAccountDaoConfig, this);
        naviMsgDao = new NaviMsgDao(naviMsgDaoConfig, this);
        collectionInfoDao = new CollectionInfoDao(collectionInfoDaoConfig, this);
        usersDao = new UsersDao(usersDaoConfig, this);
        windowCoEntityDao = new WindowCoEntityDao(windowCoEntityDaoConfig, this);
        coDonateDao = new CoDonateDao(coDonateDaoConfig, this);
        coDonateDetailImgDao = new CoDonateDetailImgDao(coDonateDetailImgDaoConfig, this);
        winCoinIncomeHistoryDao = new WinCoinIncomeHistoryDao(winCoinIncomeHistoryDaoConfig, this);
        donateHistoryDao = new DonateHistoryDao(donateHistoryDaoConfig, this);
        convertHistoryDao = new ConvertHistoryDao(convertHistoryDaoConfig, this);
        myEffortsDao = new MyEffortsDao(myEffortsDaoConfig, this);
        cacheImgsDao = new cacheImgsDao(cacheImgsDaoConfig, this);
        advDataBaseDao = new AdvDataBaseDao(advDataBaseDaoConfig, this);
        advDataBase2Dao = new AdvDataBase2Dao(advDataBase2DaoConfig, this);
        categoryDao = new CategoryDao(categoryDaoConfig, this);
        downloadDao = new DownloadDao(downloadDaoConfig, this);
        recommendAdvPojoDataBaseDao = new RecommendAdvPojoDataBaseDao(recommendAdvPojoDataBaseDaoConfig, this);
        assnDonateDao = new AssnDonateDao(assnDonateDaoConfig, this);
        welfareDao = new WelfareDao(welfareDaoConfig, this);
        // The field on the left and the type after new share one name; the assignment sets the
        // field, while the expression builds an instance of the type.
        downloadApkDao = new downloadApkDao(downloadApkDaoConfig, this);
        myDonateDao = new MyDonateDao(myDonateDaoConfig, this);
        donateTopDao = new donateTopDao(donateTopDaoConfig, this);
        groupTopDao = new groupTopDao(groupTopDaoConfig, this);

        // Registers each DAO under its entity class, so the base session's generic calls that take
        // an entity or an entity class find the right DAO.
        registerDao(Charts.class, chartsDao);
        registerDao(plazaMsg.class, plazaMsgDao);
        registerDao(FriendsAchieveMsg.class, friendsAchieveMsgDao);
        registerDao(Friends.class, friendsDao);
        registerDao(Contracts.class, contractsDao);
        registerDao(PaymentAccount.class, paymentAccountDao);
        registerDao(NaviMsg.class, naviMsgDao);
        registerDao(CollectionInfo.class, collectionInfoDao);
        registerDao(Users.class, usersDao);
        registerDao(WindowCoEntity.class, windowCoEntityDao);
        registerDao(CoDonate.class, coDonateDao);
        registerDao(CoDonateDetailImg.class, coDonateDetailImgDao);
        registerDao(WinCoinIncomeHistory.class, winCoinIncomeHistoryDao);
        registerDao(DonateHistory.class, donateHistoryDao);
        registerDao(ConvertHistory.class, convertHistoryDao);
        registerDao(MyEfforts.class, myEffortsDao);
        registerDao(cacheImgs.class, cacheImgsDao);
        registerDao(AdvDataBase.class, advDataBaseDao);
        registerDao(AdvDataBase2.class, advDataBase2Dao);
        registerDao(Category.class, categoryDao);
        registerDao(Download.class, downloadDao);
        registerDao(RecommendAdvPojoDataBase.class, recommendAdvPojoDataBaseDao);
        registerDao(AssnDonate.class, assnDonateDao);
        registerDao(Welfare.class, welfareDao);
        registerDao(downloadApk.class, downloadApkDao);
        registerDao(MyDonate.class, myDonateDao);
        registerDao(donateTop.class, donateTopDao);
        registerDao(groupTop.class, groupTopDao);
    }
    
    /**
     * Empties every DAO's entity cache so that later loads read fresh rows from the database;
     * stored data is left untouched. getIdentityScope().clear() is called on all 28 configs with
     * no check, so this expects a session made with a caching scope type such as Session.
     */
    public void clear() {
        chartsDaoConfig.getIdentityScope().clear();
        plazaMsgDaoConfig.getIdentityScope().clear();
        friendsAchieveMsgDaoConfig.getIdentityScope().clear();
        friendsDaoConfig.getIdentityScope().clear();
        contractsDaoConfig.getIdentityScope().clear();
        paymentAccountDaoConfig.getIdentityScope().clear();
        naviMsgDaoConfig.getIdentityScope().clear();
        collectionInfoDaoConfig.getIdentityScope().clear();
        usersDaoConfig.getIdentityScope().clear();
        windowCoEntityDaoConfig.getIdentityScope().clear();
        coDonateDaoConfig.getIdentityScope().clear();
        coDonateDetailImgDaoConfig.getIdentityScope().clear();
        winCoinIncomeHistoryDaoConfig.getIdentityScope().clear();
        donateHistoryDaoConfig.getIdentityScope().clear();
        convertHistoryDaoConfig.getIdentityScope().clear();
        myEffortsDaoConfig.getIdentityScope().clear();
        cacheImgsDaoConfig.getIdentityScope().clear();
        advDataBaseDaoConfig.getIdentityScope().clear();
        advDataBase2DaoConfig.getIdentityScope().clear();
        categoryDaoConfig.getIdentityScope().clear();
        downloadDaoConfig.getIdentityScope().clear();
        recommendAdvPojoDataBaseDaoConfig.getIdentityScope().clear();
        assnDonateDaoConfig.getIdentityScope().clear();
        welfareDaoConfig.getIdentityScope().clear();
        downloadApkDaoConfig.getIdentityScope().clear();
        myDonateDaoConfig.getIdentityScope().clear();
        donateTopDaoConfig.getIdentityScope().clear();
        // Clearing caches does not touch the DAO objects or their configs, so the session stays
        // usable afterwards.
        groupTopDaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the instance built in the constructor, so all callers of one session
     * share a DAO and its cache, while different sessions return different DAOs.
     */
    public ChartsDao getChartsDao() {
        return chartsDao;
    }

    public plazaMsgDao getPlazaMsgDao() {
        return plazaMsgDao;
    }

    public FriendsAchieveMsgDao getFriendsAchieveMsgDao() {
        return friendsAchieveMsgDao;
    }

    public FriendsDao getFriendsDao() {
        return friendsDao;
    }

    public ContractsDao getContractsDao() {
        return contractsDao;
    }

    public PaymentAccountDao getPaymentAccountDao() {
        return paymentAccountDao;
    }

    public NaviMsgDao getNaviMsgDao() {
        return naviMsgDao;
    }

    public CollectionInfoDao getCollectionInfoDao() {
        return collectionInfoDao;
    }

    public UsersDao getUsersDao() {
        return usersDao;
    }

    public WindowCoEntityDao getWindowCoEntityDao() {
        return windowCoEntityDao;
    }

    public CoDonateDao getCoDonateDao() {
        return coDonateDao;
    }

    public CoDonateDetailImgDao getCoDonateDetailImgDao() {
        return coDonateDetailImgDao;
    }

    public WinCoinIncomeHistoryDao getWinCoinIncomeHistoryDao() {
        return winCoinIncomeHistoryDao;
    }

    public DonateHistoryDao getDonateHistoryDao() {
        return donateHistoryDao;
    }

    public ConvertHistoryDao getConvertHistoryDao() {
        return convertHistoryDao;
    }

    public MyEffortsDao getMyEffortsDao() {
        return myEffortsDao;
    }

    public cacheImgsDao getCacheImgsDao() {
        return cacheImgsDao;
    }

    public AdvDataBaseDao getAdvDataBaseDao() {
        return advDataBaseDao;
    }

    public AdvDataBase2Dao getAdvDataBase2Dao() {
        return advDataBase2Dao;
    }

    public CategoryDao getCategoryDao() {
        return categoryDao;
    }

    public DownloadDao getDownloadDao() {
        return downloadDao;
    }

    public RecommendAdvPojoDataBaseDao getRecommendAdvPojoDataBaseDao() {
        return recommendAdvPojoDataBaseDao;
    }

    public AssnDonateDao getAssnDonateDao() {
        return assnDonateDao;
    }

    public WelfareDao getWelfareDao() {
        return welfareDao;
    }

    public downloadApkDao getDownloadApkDao() {
        return downloadApkDao;
    }

    public MyDonateDao getMyDonateDao() {
        return myDonateDao;
    }

    public donateTopDao getDonateTopDao() {
        return donateTopDao;
    }

    /**
     * Like every getter here, this returns a final field, so the DAO cannot be swapped after
     * construction. Adding an entity means a new config field, a DAO field, constructor steps, a
     * clear call and a getter.
     */
    public groupTopDao getGroupTopDao() {
        return groupTopDao;
    }

}
