/*
 * Declares the single SQLite table behind the friend search index: an FTS4 virtual table named
 * "search". It holds the six columns that the DAO and the data object read and write. The database
 * file's name part and version come from the two constants at the end, and the superclass turns
 * them into the actual database.
 */
package com.kwai.sogame.combus.relation.search.local.friend.db;

import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mydao.property.TableProperty;
import com.kwai.sogame.combus.base.UserIdAsDBNamePrefixDatabaseHelper;

public class BuddySearchIndexDatabaseHelper extends UserIdAsDBNamePrefixDatabaseHelper {

    private static final String TABLE_SEARCH_BUDDY = "search";

    /**
     * Every DAO statement and toContentValues refer to columns through these constants rather than
     * literals.
     */
    public static final String COLUMN_UUID = "uuid";
    public static final String COLUMN_SOURCE_TYPE = "sourceType";
    public static final String COLUMN_LOGIC_KEY = "logicKey";
    public static final String COLUMN_SEARCH_KEY = "searchKey";
    public static final String COLUMN_PINYIN_NAME = "pinyinName";
    public static final String COLUMN_POLYPHONE = "polyphone";

    public BuddySearchIndexDatabaseHelper() {
        TableProperty tableProperty = new TableProperty(TABLE_SEARCH_BUDDY);
        // FTS4 is what makes the MATCH queries in BuddySearchIndexDao.search work; an ordinary
        // table would reject them.
        tableProperty.setVirtualTableUsingFts4(true);
        tableProperty.addColumnProperty(COLUMN_UUID, " INTEGER DEFAULT 0 ");
        tableProperty.addColumnProperty(COLUMN_SOURCE_TYPE, " INTEGER DEFAULT 0 ");
        tableProperty.addColumnProperty(COLUMN_LOGIC_KEY, " TEXT ");
        tableProperty.addColumnProperty(COLUMN_SEARCH_KEY, " TEXT ");
        tableProperty.addColumnProperty(COLUMN_PINYIN_NAME, " TEXT ");
        tableProperty.addColumnProperty(COLUMN_POLYPHONE, " TEXT ");
        addTableProperty(tableProperty);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public int getDatabaseVersion() {
        return DATABASE_VERSION;
    }

    @Override
    public String getPartDatabaseName() {
        return DATABASE_NAME;
    }

    private static final String DATABASE_NAME = "BuddySearch.db";
    private static final int DATABASE_VERSION = 1;
}
