/*
 * Defines the database whose key suffix is BuddySearch.db, with one virtual table named search.
 * Its six columns hold a user id, a source type, a logic key built from both, and three text
 * columns that BuddySearchIndexDao queries with MATCH. The DAO reads the table name and these
 * column constants from here. The version stays at 1, and onUpgrade leaves an existing database as
 * it is.
 */
package app.core;

import com.kwai.chat.components.mydao.UserScopedDbName;

import com.kwai.chat.components.mydao.Table;

import android.database.sqlite.SQLiteDatabase;

public class BuddySearchDatabase extends UserScopedDbName {

    private static final String DB_NAME = "BuddySearch.db";

    private static final String TABLE_NAME = "search";

    public static final String COLUMN_UUID = "uuid";

    public static final String COLUMN_SOURCE_TYPE = "sourceType";

    //全局唯一
    public static final String COLUMN_LOGIC_KEY = "logicKey";

    public static final String COLUMN_SEARCH_KEY = "searchKey";

    public static final String COLUMN_PINYIN_NAME = "pinyinName";

    public static final String COLUMN_POLYPHONE = "polyphone";

    private static final int DB_VERSION = 1;

    public BuddySearchDatabase() {
        super();

        Table table = new Table(TABLE_NAME);
        // No unique constraint on logicKey is added here, unlike FollowSearchIndexDatabase. For
        // that reason BuddySearchIndexDao.bulkInsert3 deletes rows by logic key itself before it
        // inserts.
        table.setVirtual(true);
        table.addColumn(COLUMN_UUID, " INTEGER DEFAULT 0 ");
        table.addColumn(COLUMN_SOURCE_TYPE, " INTEGER DEFAULT 0 ");
        table.addColumn(COLUMN_LOGIC_KEY, " TEXT ");
        table.addColumn(COLUMN_SEARCH_KEY, " TEXT ");
        table.addColumn(COLUMN_PINYIN_NAME, " TEXT ");
        table.addColumn(COLUMN_POLYPHONE, " TEXT ");

        addTable(table);
    }

    @Override
    public int getVersion() {
        return DB_VERSION;
    }

    @Override
    public String getKeySuffix() {
        return DB_NAME;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
