package com.jaldania.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO access to table USERS, one row per Users keyed by id. DaoConfig reads
 * TABLENAME and the Property fields of Properties by reflection; the column order of the
 * Properties ordinals is the order bindValues and readEntity use.
 */
public class UsersDao extends AbstractDao<Users, Long> {

    public static final String TABLENAME = "USERS";

    /** Columns of USERS, for QueryBuilder conditions and orderings. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, Long.class, "uid", false, "UID");
        public final static Property Phone = new Property(2, String.class, "phone", false, "PHONE");
        public final static Property Passwd = new Property(3, String.class, "passwd", false, "PASSWD");
        public final static Property Nickname = new Property(4, String.class, "nickname", false, "NICKNAME");
        public final static Property IsGuest = new Property(5, Boolean.class, "isGuest", false, "IS_GUEST");
        public final static Property Online = new Property(6, Boolean.class, "online", false, "ONLINE");
        public final static Property GusturePattern = new Property(7, String.class, "gusturePattern", false, "GUSTURE_PATTERN");
        public final static Property NumberPattern = new Property(8, String.class, "numberPattern", false, "NUMBER_PATTERN");
        public final static Property LockScreenEnable = new Property(9, Boolean.class, "lockScreenEnable", false, "LOCK_SCREEN_ENABLE");
        public final static Property OnlyWifiEnable = new Property(10, Boolean.class, "onlyWifiEnable", false, "ONLY_WIFI_ENABLE");
        public final static Property PushEnable = new Property(11, Boolean.class, "pushEnable", false, "PUSH_ENABLE");
        public final static Property StatusBarEnable = new Property(12, Boolean.class, "statusBarEnable", false, "STATUS_BAR_ENABLE");
    }

    public UsersDao(DaoConfig config) {
        super(config);
    }

    public UsersDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table; with ifNotExists an existing table is kept. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USERS\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"UID\" INTEGER," +
                "\"PHONE\" TEXT," +
                "\"PASSWD\" TEXT," +
                "\"NICKNAME\" TEXT," +
                "\"IS_GUEST\" INTEGER," +
                "\"ONLINE\" INTEGER," +
                "\"GUSTURE_PATTERN\" TEXT," +
                "\"NUMBER_PATTERN\" TEXT," +
                "\"LOCK_SCREEN_ENABLE\" INTEGER," +
                "\"ONLY_WIFI_ENABLE\" INTEGER," +
                "\"PUSH_ENABLE\" INTEGER," +
                "\"STATUS_BAR_ENABLE\" INTEGER);");
    }

    /** Drops the table; with ifExists a missing table is no error. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USERS\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Users entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(2, uid);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }

        String passwd = entity.getPasswd();
        if (passwd != null) {
            stmt.bindString(4, passwd);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(5, nickname);
        }

        Boolean isGuest = entity.getIsGuest();
        if (isGuest != null) {
            stmt.bindLong(6, isGuest ? 1L : 0L);
        }

        Boolean online = entity.getOnline();
        if (online != null) {
            stmt.bindLong(7, online ? 1L : 0L);
        }

        String gusturePattern = entity.getGusturePattern();
        if (gusturePattern != null) {
            stmt.bindString(8, gusturePattern);
        }

        String numberPattern = entity.getNumberPattern();
        if (numberPattern != null) {
            stmt.bindString(9, numberPattern);
        }

        Boolean lockScreenEnable = entity.getLockScreenEnable();
        if (lockScreenEnable != null) {
            stmt.bindLong(10, lockScreenEnable ? 1L : 0L);
        }

        Boolean onlyWifiEnable = entity.getOnlyWifiEnable();
        if (onlyWifiEnable != null) {
            stmt.bindLong(11, onlyWifiEnable ? 1L : 0L);
        }

        Boolean pushEnable = entity.getPushEnable();
        if (pushEnable != null) {
            stmt.bindLong(12, pushEnable ? 1L : 0L);
        }

        Boolean statusBarEnable = entity.getStatusBarEnable();
        if (statusBarEnable != null) {
            stmt.bindLong(13, statusBarEnable ? 1L : 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Users readEntity(Cursor cursor, int offset) {
        Users entity = new Users();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Users entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPasswd(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNickname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsGuest(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setOnline(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setGusturePattern(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNumberPattern(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLockScreenEnable(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setOnlyWifiEnable(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setPushEnable(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setStatusBarEnable(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
    }

    @Override
    protected Long updateKeyAfterInsert(Users entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Users entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
