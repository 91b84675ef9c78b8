package com.jaldania.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO access to table PAYMENT_ACCOUNT, one row per PaymentAccount keyed by id. DaoConfig reads
 * TABLENAME and the Property fields of Properties by reflection; the column order of the
 * Properties ordinals is the order bindValues and readEntity use.
 */
public class PaymentAccountDao extends AbstractDao<PaymentAccount, Long> {

    public static final String TABLENAME = "PAYMENT_ACCOUNT";

    /** Columns of PAYMENT_ACCOUNT, for QueryBuilder conditions and orderings. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, Integer.class, "type", false, "TYPE");
        public final static Property Account = new Property(2, String.class, "account", false, "ACCOUNT");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
    }

    public PaymentAccountDao(DaoConfig config) {
        super(config);
    }

    public PaymentAccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table; with ifNotExists an existing table is kept. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PAYMENT_ACCOUNT\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"TYPE\" INTEGER," +
                "\"ACCOUNT\" TEXT," +
                "\"NAME\" TEXT);");
    }

    /** Drops the table; with ifExists a missing table is no error. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAYMENT_ACCOUNT\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PaymentAccount entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(2, type);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(3, account);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PaymentAccount readEntity(Cursor cursor, int offset) {
        PaymentAccount entity = new PaymentAccount();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PaymentAccount entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setAccount(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(PaymentAccount entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PaymentAccount entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
