/*
 * Sets up the SQLite database behind the key-value store: one table, kvt_data, with text key and
 * value columns and an integer type column defaulting to 0. The database name is read from
 * KvtManager when asked for, so KvtManager.init must run first for any prefix to apply. The
 * version is fixed at 1 and onUpgrade does nothing.
 */
package com.kwai.chat.components.appbiz.kvt;

import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mydao.constraint.TableUniqueConstraint;
import com.kwai.chat.components.mydao.db.DatabaseHelper;
import com.kwai.chat.components.mydao.property.TableProperty;

class KvtDatabaseHelper extends DatabaseHelper {

    /**
     * onUpgrade below is empty, so a schema change made by raising this version needs steps added
     * there.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String DATABASE_NAME = "Kvt.db";

    private static final String TABLE_NAME_KVT = "kvt_data";


    public static final String COLUMN_KEY = "key";
    public static final String COLUMN_VALUE = "value";
    public static final String COLUMN_TYPE = "type";

    public KvtDatabaseHelper() {
        TableProperty table = new TableProperty(TABLE_NAME_KVT);

        table.addColumnProperty(COLUMN_KEY, " TEXT ");
        table.addColumnProperty(COLUMN_VALUE, " TEXT ");
        table.addColumnProperty(COLUMN_TYPE, " INTEGER DEFAULT 0 ");

        TableUniqueConstraint constraint = new TableUniqueConstraint();
        // The constraint covers the pair, so key "a" can be stored once under type 1 and once
        // under type 2, but not twice under the same type.
        constraint.addUniqueColumnName(COLUMN_TYPE);
        constraint.addUniqueColumnName(COLUMN_KEY);

        table.addTableConstraint(constraint);

        addTableProperty(table);
    }

    @Override
    public String getDatabaseName() {
        // With prefix "u1_" this gives "u1_Kvt.db"; after releaseClose the flag is false, so the
        // plain name is used.
        if (KvtManager.isAddDBNamePrefix()) {
            return KvtManager.getDBNamePrefix() + DATABASE_NAME;
        } else {
            return DATABASE_NAME;
        }
    }

    @Override
    public int getDatabaseVersion() {
        return DATABASE_VERSION;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }


}
