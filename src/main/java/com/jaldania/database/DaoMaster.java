/*
 * Sets up the greenDAO schema for 28 entity DAOs on one SQLite database. It creates or drops every
 * table through each DAO's static methods, and builds per-DAO configs that sessions copy. The
 * database is opened through an OpenHelper subclass, which creates all tables on a fresh database.
 * DevOpenHelper instead wipes and rebuilds every table when the stored version is older than
 * SCHEMA_VERSION, then raises isUpgrade. A DaoMaster is built on the opened database, and
 * newSession hands its config map to a DaoSession.
 */
package com.jaldania.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Handed both to SQLiteOpenHelper and to the base master. Raising it, say from 56 to 57, makes
     * Android call onUpgrade on existing databases at the next open, which with DevOpenHelper
     * erases all stored rows.
     */
    public static final int SCHEMA_VERSION = 56;
    /**
     * Static and mutable, so it is shared by the whole process; this class only ever sets it to
     * true, after DevOpenHelper has rebuilt the tables.
     */
    public static boolean isUpgrade = false;

    /**
     * Leaves onUpgrade abstract, as SQLiteOpenHelper declares it, so each subclass picks its own
     * migration; the version passed up is always SCHEMA_VERSION.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, DaoMaster.SCHEMA_VERSION);
        }

        /**
         * Runs only when SQLiteOpenHelper finds no schema yet, so tables are created without IF
         * NOT EXISTS; a leftover table with one of these names makes its CREATE fail and the open
         * fail with it.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + DaoMaster.SCHEMA_VERSION);
            DaoMaster.createAllTables(db, false);
        }
    }

    /** Drops and recreates all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Drops with IF EXISTS first, so a table missing from the old schema does not abort the
         * step, then reuses onCreate, whose plain CREATE would fail had the old tables been kept.
         * Example: a database at version 55 opened by this build loses every row in all 28 tables
         * and comes back empty at 56. The flag is set last, so it stays false if dropping or
         * creating throws.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            DaoMaster.dropAllTables(db, true);
            onCreate(db);
            DaoMaster.isUpgrade = true;
        }
    }

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        ChartsDao.createTable(db, ifNotExists);
        plazaMsgDao.createTable(db, ifNotExists);
        FriendsAchieveMsgDao.createTable(db, ifNotExists);
        FriendsDao.createTable(db, ifNotExists);
        ContractsDao.createTable(db, ifNotExists);
        PaymentAccountDao.createTable(db, ifNotExists);
        NaviMsgDao.createTable(db, ifNotExists);
        CollectionInfoDao.createTable(db, ifNotExists);
        UsersDao.createTable(db, ifNotExists);
        WindowCoEntityDao.createTable(db, ifNotExists);
        CoDonateDao.createTable(db, ifNotExists);
        CoDonateDetailImgDao.createTable(db, ifNotExists);
        WinCoinIncomeHistoryDao.createTable(db, ifNotExists);
        DonateHistoryDao.createTable(db, ifNotExists);
        ConvertHistoryDao.createTable(db, ifNotExists);
        MyEffortsDao.createTable(db, ifNotExists);
        cacheImgsDao.createTable(db, ifNotExists);
        AdvDataBaseDao.createTable(db, ifNotExists);
        AdvDataBase2Dao.createTable(db, ifNotExists);
        CategoryDao.createTable(db, ifNotExists);
        DownloadDao.createTable(db, ifNotExists);
        RecommendAdvPojoDataBaseDao.createTable(db, ifNotExists);
        AssnDonateDao.createTable(db, ifNotExists);
        WelfareDao.createTable(db, ifNotExists);
        downloadApkDao.createTable(db, ifNotExists);
        MyDonateDao.createTable(db, ifNotExists);
        donateTopDao.createTable(db, ifNotExists);
        groupTopDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        ChartsDao.dropTable(db, ifExists);
        plazaMsgDao.dropTable(db, ifExists);
        FriendsAchieveMsgDao.dropTable(db, ifExists);
        FriendsDao.dropTable(db, ifExists);
        ContractsDao.dropTable(db, ifExists);
        PaymentAccountDao.dropTable(db, ifExists);
        NaviMsgDao.dropTable(db, ifExists);
        CollectionInfoDao.dropTable(db, ifExists);
        UsersDao.dropTable(db, ifExists);
        WindowCoEntityDao.dropTable(db, ifExists);
        CoDonateDao.dropTable(db, ifExists);
        CoDonateDetailImgDao.dropTable(db, ifExists);
        WinCoinIncomeHistoryDao.dropTable(db, ifExists);
        DonateHistoryDao.dropTable(db, ifExists);
        ConvertHistoryDao.dropTable(db, ifExists);
        MyEffortsDao.dropTable(db, ifExists);
        cacheImgsDao.dropTable(db, ifExists);
        AdvDataBaseDao.dropTable(db, ifExists);
        AdvDataBase2Dao.dropTable(db, ifExists);
        CategoryDao.dropTable(db, ifExists);
        DownloadDao.dropTable(db, ifExists);
        RecommendAdvPojoDataBaseDao.dropTable(db, ifExists);
        AssnDonateDao.dropTable(db, ifExists);
        WelfareDao.dropTable(db, ifExists);
        downloadApkDao.dropTable(db, ifExists);
        MyDonateDao.dropTable(db, ifExists);
        donateTopDao.dropTable(db, ifExists);
        groupTopDao.dropTable(db, ifExists);
    }

    /**
     * Each registration builds a config and stores it in daoConfigMap under the DAO class;
     * DaoSession looks up every one of these keys, so a class left out here makes session
     * construction fail.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ChartsDao.class);
        registerDaoClass(plazaMsgDao.class);
        registerDaoClass(FriendsAchieveMsgDao.class);
        registerDaoClass(FriendsDao.class);
        registerDaoClass(ContractsDao.class);
        registerDaoClass(PaymentAccountDao.class);
        registerDaoClass(NaviMsgDao.class);
        registerDaoClass(CollectionInfoDao.class);
        registerDaoClass(UsersDao.class);
        registerDaoClass(WindowCoEntityDao.class);
        registerDaoClass(CoDonateDao.class);
        registerDaoClass(CoDonateDetailImgDao.class);
        registerDaoClass(WinCoinIncomeHistoryDao.class);
        registerDaoClass(DonateHistoryDao.class);
        registerDaoClass(ConvertHistoryDao.class);
        registerDaoClass(MyEffortsDao.class);
        registerDaoClass(cacheImgsDao.class);
        registerDaoClass(AdvDataBaseDao.class);
        registerDaoClass(AdvDataBase2Dao.class);
        registerDaoClass(CategoryDao.class);
        registerDaoClass(DownloadDao.class);
        registerDaoClass(RecommendAdvPojoDataBaseDao.class);
        registerDaoClass(AssnDonateDao.class);
        registerDaoClass(WelfareDao.class);
        registerDaoClass(downloadApkDao.class);
        registerDaoClass(MyDonateDao.class);
        registerDaoClass(donateTopDao.class);
        registerDaoClass(groupTopDao.class);
    }
    
    /**
     * Session scope gives each new session its own entity cache keyed by primary key.
     */
    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
