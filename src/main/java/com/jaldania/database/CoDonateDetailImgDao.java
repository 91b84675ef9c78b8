package com.jaldania.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO access to table CO_DONATE_DETAIL_IMG, one row per CoDonateDetailImg keyed by id. DaoConfig reads
 * TABLENAME and the Property fields of Properties by reflection; the column order of the
 * Properties ordinals is the order bindValues and readEntity use.
 */
public class CoDonateDetailImgDao extends AbstractDao<CoDonateDetailImg, Long> {

    public static final String TABLENAME = "CO_DONATE_DETAIL_IMG";

    /** Columns of CO_DONATE_DETAIL_IMG, for QueryBuilder conditions and orderings. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Img = new Property(1, String.class, "img", false, "IMG");
    }

    public CoDonateDetailImgDao(DaoConfig config) {
        super(config);
    }

    public CoDonateDetailImgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table; with ifNotExists an existing table is kept. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CO_DONATE_DETAIL_IMG\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"IMG\" TEXT);");
    }

    /** Drops the table; with ifExists a missing table is no error. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CO_DONATE_DETAIL_IMG\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CoDonateDetailImg entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(2, img);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CoDonateDetailImg readEntity(Cursor cursor, int offset) {
        CoDonateDetailImg entity = new CoDonateDetailImg();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CoDonateDetailImg entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setImg(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected Long updateKeyAfterInsert(CoDonateDetailImg entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CoDonateDetailImg entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
