package com.jaldania.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO access to table COLLECTION_INFO, one row per CollectionInfo keyed by id. DaoConfig reads
 * TABLENAME and the Property fields of Properties by reflection; the column order of the
 * Properties ordinals is the order bindValues and readEntity use.
 */
public class CollectionInfoDao extends AbstractDao<CollectionInfo, Long> {

    public static final String TABLENAME = "COLLECTION_INFO";

    /** Columns of COLLECTION_INFO, for QueryBuilder conditions and orderings. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Cnname = new Property(2, String.class, "cnname", false, "CNNAME");
        public final static Property Enname = new Property(3, String.class, "enname", false, "ENNAME");
        public final static Property ImgUrl = new Property(4, String.class, "imgUrl", false, "IMG_URL");
        public final static Property FavTime = new Property(5, Long.class, "favTime", false, "FAV_TIME");
        public final static Property Saved = new Property(6, Boolean.class, "saved", false, "SAVED");
        public final static Property IsEnabled = new Property(7, Boolean.class, "isEnabled", false, "IS_ENABLED");
    }

    public CollectionInfoDao(DaoConfig config) {
        super(config);
    }

    public CollectionInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table; with ifNotExists an existing table is kept. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"COLLECTION_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"TITLE\" TEXT," +
                "\"CNNAME\" TEXT," +
                "\"ENNAME\" TEXT," +
                "\"IMG_URL\" TEXT," +
                "\"FAV_TIME\" INTEGER," +
                "\"SAVED\" INTEGER," +
                "\"IS_ENABLED\" INTEGER);");
    }

    /** Drops the table; with ifExists a missing table is no error. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLECTION_INFO\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CollectionInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String cnname = entity.getCnname();
        if (cnname != null) {
            stmt.bindString(3, cnname);
        }

        String enname = entity.getEnname();
        if (enname != null) {
            stmt.bindString(4, enname);
        }

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(5, imgUrl);
        }

        Long favTime = entity.getFavTime();
        if (favTime != null) {
            stmt.bindLong(6, favTime);
        }

        Boolean saved = entity.getSaved();
        if (saved != null) {
            stmt.bindLong(7, saved ? 1L : 0L);
        }

        Boolean isEnabled = entity.getIsEnabled();
        if (isEnabled != null) {
            stmt.bindLong(8, isEnabled ? 1L : 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CollectionInfo readEntity(Cursor cursor, int offset) {
        CollectionInfo entity = new CollectionInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CollectionInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCnname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEnname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImgUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFavTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setSaved(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setIsEnabled(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
    }

    @Override
    protected Long updateKeyAfterInsert(CollectionInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CollectionInfo entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
