package com.jaldania.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO access to table MY_DONATE, one row per MyDonate keyed by identify. DaoConfig reads
 * TABLENAME and the Property fields of Properties by reflection; the column order of the
 * Properties ordinals is the order bindValues and readEntity use.
 */
public class MyDonateDao extends AbstractDao<MyDonate, Long> {

    public static final String TABLENAME = "MY_DONATE";

    /** Columns of MY_DONATE, for QueryBuilder conditions and orderings. */
    public static class Properties {
        public final static Property Identify = new Property(0, Long.class, "identify", true, "_id");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Title_img = new Property(3, String.class, "title_img", false, "TITLE_IMG");
        public final static Property Donate_members = new Property(4, Long.class, "donate_members", false, "DONATE_MEMBERS");
        public final static Property Type = new Property(5, Integer.class, "type", false, "TYPE");
    }

    public MyDonateDao(DaoConfig config) {
        super(config);
    }

    public MyDonateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table; with ifNotExists an existing table is kept. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MY_DONATE\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"ID\" INTEGER," +
                "\"TITLE\" TEXT," +
                "\"TITLE_IMG\" TEXT," +
                "\"DONATE_MEMBERS\" INTEGER," +
                "\"TYPE\" INTEGER);");
    }

    /** Drops the table; with ifExists a missing table is no error. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_DONATE\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, MyDonate entity) {
        stmt.clearBindings();

        Long identify = entity.getIdentify();
        if (identify != null) {
            stmt.bindLong(1, identify);
        }

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String title_img = entity.getTitle_img();
        if (title_img != null) {
            stmt.bindString(4, title_img);
        }

        Long donate_members = entity.getDonate_members();
        if (donate_members != null) {
            stmt.bindLong(5, donate_members);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(6, type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MyDonate readEntity(Cursor cursor, int offset) {
        MyDonate entity = new MyDonate();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MyDonate entity, int offset) {
        entity.setIdentify(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle_img(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDonate_members(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
    }

    @Override
    protected Long updateKeyAfterInsert(MyDonate entity, long rowId) {
        entity.setIdentify(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MyDonate entity) {
        return entity != null ? entity.getIdentify() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
