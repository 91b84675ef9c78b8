package com.jaldania.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO access to table DOWNLOAD_APK, one row per downloadApk keyed by id. DaoConfig reads
 * TABLENAME and the Property fields of Properties by reflection; the column order of the
 * Properties ordinals is the order bindValues and readEntity use.
 */
public class downloadApkDao extends AbstractDao<downloadApk, Long> {

    public static final String TABLENAME = "DOWNLOAD_APK";

    /** Columns of DOWNLOAD_APK, for QueryBuilder conditions and orderings. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
    }

    public downloadApkDao(DaoConfig config) {
        super(config);
    }

    public downloadApkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table; with ifNotExists an existing table is kept. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_APK\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"URL\" TEXT);");
    }

    /** Drops the table; with ifExists a missing table is no error. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_APK\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, downloadApk entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public downloadApk readEntity(Cursor cursor, int offset) {
        downloadApk entity = new downloadApk();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, downloadApk entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected Long updateKeyAfterInsert(downloadApk entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(downloadApk entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
