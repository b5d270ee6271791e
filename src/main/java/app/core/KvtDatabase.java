/*
 * Defines the key-value SQLite schema: one table of text key, text value and integer type, with
 * type and key unique together.
 */
package app.core;

import com.kwai.chat.components.mydao.UniqueTableConstraint;

import com.kwai.chat.components.mydao.Table;

import com.kwai.chat.components.mydao.DbSchema;

import android.database.sqlite.SQLiteDatabase;

class KvtDatabase extends DbSchema {
    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "Kvt.db";

    private static final String TABLE_NAME = "kvt_data";

    public static final String COLUMN_KEY = "key";
    public static final String COLUMN_VALUE = "value";
    public static final String COLUMN_TYPE = "type";

    public KvtDatabase() {
        Table table = new Table(TABLE_NAME);

        table.addColumn(COLUMN_KEY, " TEXT ");
        table.addColumn(COLUMN_VALUE, " TEXT ");
        table.addColumn(COLUMN_TYPE, " INTEGER DEFAULT 0 ");

        // unique
        UniqueTableConstraint unique = new UniqueTableConstraint();
        // This pair constraint is what lets replace-on-conflict inserts overwrite an existing type
        // and key instead of adding a second row.
        unique.addColumn(COLUMN_TYPE);
        unique.addColumn(COLUMN_KEY);
        table.addConstraint(unique);

        addTable(table);
    }

    @Override
    public String getName() {
        // With a prefix configured in KvtManager, the name is the prefix plus "Kvt.db", so prefix
        // "u1_" gives "u1_Kvt.db"; otherwise it is just "Kvt.db".
        String dbName = DB_NAME;
        if (KvtManager.getDbPrefixed()) {
            dbName = KvtManager.getDbNamePrefix() + DB_NAME;
        }
        return dbName;
    }

    @Override
    public int getVersion() {
        return DB_VERSION;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
