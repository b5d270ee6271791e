/*
 * Declares the follow search database and its single FTS4 table, "search", with six columns and a
 * unique constraint on the logic key. The DAO builds its MATCH queries against this table's name
 * and column constants, so renaming a column here changes the query text there too.
 */
package com.kwai.sogame.combus.relation.search.local.follow.db;

import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mydao.constraint.TableUniqueConstraint;
import com.kwai.chat.components.mydao.property.TableProperty;
import com.kwai.sogame.combus.base.UserIdAsDBNamePrefixDatabaseHelper;

public class FollowSearchIndexDatabaseHelper extends UserIdAsDBNamePrefixDatabaseHelper {
    private static final String DATABASE_NAME = "FollowSearchIndex.db";
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_SEARCH_FOLLOW = "search";

    public static final String COLUMN_UUID = "uuid";
    public static final String COLUMN_SOURCE_TYPE = "sourceType";
    public static final String COLUMN_LOGIC_KEY = "logicKey";
    public static final String COLUMN_SEARCH_KEY = "searchKey";
    public static final String COLUMN_PINYIN_NAME = "pinyinName";
    public static final String COLUMN_POLYPHONE = "polyphone";

    public FollowSearchIndexDatabaseHelper() {
        super();
        TableProperty table = new TableProperty(TABLE_SEARCH_FOLLOW);
        // The full-text flag makes the table answer the MATCH queries built in
        // FollowSearchIndexDao.search.
        table.setVirtualTableUsingFts4(true);
        table.addColumnProperty(COLUMN_UUID, " INTEGER DEFAULT 0 ");
        table.addColumnProperty(COLUMN_SOURCE_TYPE, " INTEGER DEFAULT 0 ");
        table.addColumnProperty(COLUMN_LOGIC_KEY, " TEXT ");
        table.addColumnProperty(COLUMN_SEARCH_KEY, " TEXT ");
        table.addColumnProperty(COLUMN_PINYIN_NAME, " TEXT ");
        table.addColumnProperty(COLUMN_POLYPHONE, " TEXT ");

        // Makes logicKey unique, so at most one row exists for each uuid and source type pair.
        TableUniqueConstraint uniqueConstraint = new TableUniqueConstraint();
        uniqueConstraint.addUniqueColumnName(COLUMN_LOGIC_KEY);
        table.addTableConstraint(uniqueConstraint);

        addTableProperty(table);
    }

    @Override
    public String getPartDatabaseName() {
        return DATABASE_NAME;
    }

    @Override
    public int getDatabaseVersion() {
        return DATABASE_VERSION;
    }

    /**
     * Empty, so raising DATABASE_VERSION without adding code here leaves the existing table
     * unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
