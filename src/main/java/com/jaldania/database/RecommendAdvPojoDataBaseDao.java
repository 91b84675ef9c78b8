package com.jaldania.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO access to table RECOMMEND_ADV_POJO_DATA_BASE, one row per RecommendAdvPojoDataBase keyed by id. DaoConfig reads
 * TABLENAME and the Property fields of Properties by reflection; the column order of the
 * Properties ordinals is the order bindValues and readEntity use.
 */
public class RecommendAdvPojoDataBaseDao extends AbstractDao<RecommendAdvPojoDataBase, Long> {

    public static final String TABLENAME = "RECOMMEND_ADV_POJO_DATA_BASE";

    /** Columns of RECOMMEND_ADV_POJO_DATA_BASE, for QueryBuilder conditions and orderings. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AdvId = new Property(1, Long.class, "advId", false, "ADV_ID");
        public final static Property Seq = new Property(2, Integer.class, "seq", false, "SEQ");
    }

    public RecommendAdvPojoDataBaseDao(DaoConfig config) {
        super(config);
    }

    public RecommendAdvPojoDataBaseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table; with ifNotExists an existing table is kept. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"RECOMMEND_ADV_POJO_DATA_BASE\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"ADV_ID\" INTEGER," +
                "\"SEQ\" INTEGER);");
    }

    /** Drops the table; with ifExists a missing table is no error. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECOMMEND_ADV_POJO_DATA_BASE\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, RecommendAdvPojoDataBase entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long advId = entity.getAdvId();
        if (advId != null) {
            stmt.bindLong(2, advId);
        }

        Integer seq = entity.getSeq();
        if (seq != null) {
            stmt.bindLong(3, seq);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RecommendAdvPojoDataBase readEntity(Cursor cursor, int offset) {
        RecommendAdvPojoDataBase entity = new RecommendAdvPojoDataBase();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RecommendAdvPojoDataBase entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAdvId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSeq(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(RecommendAdvPojoDataBase entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RecommendAdvPojoDataBase entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
