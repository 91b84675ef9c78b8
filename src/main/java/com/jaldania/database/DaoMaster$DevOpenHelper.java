package com.jaldania.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/** Drops and recreates all tables on upgrade. */
public class DaoMaster$DevOpenHelper extends DaoMaster$OpenHelper {
    public DaoMaster$DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * All stored rows are lost. The tables are dropped, recreated empty, and only then is
     * isUpgrade raised.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
        DaoMaster.isUpgrade = true;
    }
}
