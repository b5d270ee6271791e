/*
 * Defines the database whose key suffix is FollowSearchIndex.db, with one virtual table named
 * search. Its six columns are a user id, a source type, a logic key and three text columns that
 * FollowSearchIndexDao queries with MATCH. The layout matches BuddySearchDatabase except for a
 * UniqueTableConstraint on logicKey. The version stays at 1, and onUpgrade leaves an existing
 * database unchanged.
 */
package app.core;

import com.kwai.chat.components.mydao.UserScopedDbName;

import com.kwai.chat.components.mydao.UniqueTableConstraint;

import com.kwai.chat.components.mydao.Table;

import android.database.sqlite.SQLiteDatabase;

public class FollowSearchIndexDatabase extends UserScopedDbName {

    private static final String DB_NAME = "FollowSearchIndex.db";

    private static final String TABLE_NAME = "search";

    public static final String COLUMN_UUID = "uuid";

    public static final String COLUMN_SOURCE_TYPE = "sourceType";

    /**
     * Holds FollowSearchIndexItem.getLogicKey, the decimal uuid followed by the source type.
     */
    public static final String COLUMN_LOGIC_KEY = "logicKey";

    public static final String COLUMN_SEARCH_KEY = "searchKey";

    public static final String COLUMN_PINYIN_NAME = "pinyinName";

    public static final String COLUMN_POLYPHONE = "polyphone";

    private static final int DB_VERSION = 1;

    public FollowSearchIndexDatabase() {
        super();

        Table table = new Table(TABLE_NAME);
        table.setVirtual(true);
        table.addColumn(COLUMN_UUID, " INTEGER DEFAULT 0 ");
        table.addColumn(COLUMN_SOURCE_TYPE, " INTEGER DEFAULT 0 ");
        table.addColumn(COLUMN_LOGIC_KEY, " TEXT ");
        table.addColumn(COLUMN_SEARCH_KEY, " TEXT ");
        table.addColumn(COLUMN_PINYIN_NAME, " TEXT ");
        table.addColumn(COLUMN_POLYPHONE, " TEXT ");

        // This constraint is the one schema difference from BuddySearchDatabase.
        // FollowSearchIndexDao inserts without first deleting rows that share a logic key.
        UniqueTableConstraint constraint = new UniqueTableConstraint();
        constraint.addColumn(COLUMN_LOGIC_KEY);
        table.addConstraint(constraint);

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
