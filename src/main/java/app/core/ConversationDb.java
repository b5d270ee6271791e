/*
 * Describes the conversation_data table: eight columns and one composite index on target and
 * targetType. It carries the table from version 1 to 3 by adding columns. Fresh databases get
 * every column from the constructor, and onUpgrade adds the columns an older file lacks.
 */
package app.core;

import com.kwai.chat.components.mydao.UserScopedDbName;

import com.kwai.chat.components.mydao.Index;

import com.kwai.chat.components.mydao.Table;

import com.kwai.chat.components.mydao.SqlHelper;

import android.database.sqlite.SQLiteDatabase;

/**
 * 会话对象表
 */
public class ConversationDb extends UserScopedDbName {

    public static final String TARGET_COLUMN = "target";

    public static final String TARGET_TYPE_COLUMN = "targetType";

    public static final String UNREAD_COUNT_COLUMN = "unreadCount";

    public static final String UPDATED_TIME_COLUMN = "updatedTime";

    public static final String LATEST_MSG_COLUMN = "latestMsg";

    public static final String EXPIRE_AT_COLUMN = "expireAt";

    public static final String EFFECTIVE_FROM_COLUMN = "effectiveFrom";

    public static final String PRIORITY_COLUMN = "priority";

    private static final String TABLE_NAME = "conversation_data";

    /**
     * Raising this needs a matching block in onUpgrade for any new column, or older databases will
     * lack it.
     */
    private static final int DB_VERSION = 3;

    private static final String DB_NAME = "Conversation.db";

    public ConversationDb() {
        Table table = new Table(TABLE_NAME);
        table.addColumn(TARGET_COLUMN, " INTEGER DEFAULT 0 ");
        table.addColumn(TARGET_TYPE_COLUMN, " INTEGER DEFAULT 0");
        table.addColumn(UNREAD_COUNT_COLUMN, " INTEGER DEFAULT 0 ");
        table.addColumn(UPDATED_TIME_COLUMN, " INTEGER DEFAULT 0 ");
        table.addColumn(LATEST_MSG_COLUMN, " TEXT ");
        table.addColumn(EXPIRE_AT_COLUMN, " INTEGER DEFAULT 0 ");
        table.addColumn(EFFECTIVE_FROM_COLUMN, " INTEGER DEFAULT 0 ");
        table.addColumn(PRIORITY_COLUMN, " INTEGER DEFAULT 0 ");
        // One index over target and then targetType, which serves lookups by target alone or by
        // both.
        Index targetIndex = new Index();
        targetIndex.addColumn(TARGET_COLUMN);
        targetIndex.addColumn(TARGET_TYPE_COLUMN);
        table.addIndex(targetIndex);

        addTable(table);
    }

    @Override
    public int getDbVersion() {
        return DB_VERSION;
    }

    @Override
    public String getKeySuffix() {
        return DB_NAME;
    }

    /**
     * Each block runs when the old version is at or below its start and the new one reaches its
     * target. Going from 1 to 3 runs both blocks and adds expireAt, effectiveFrom and priority in
     * that order, while going from 2 to 3 adds only priority.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion <= 1 && newVersion >= 2) {
            SqlHelper.addColumn(db, TABLE_NAME, EXPIRE_AT_COLUMN, " INTEGER ");
            SqlHelper.addColumn(db, TABLE_NAME, EFFECTIVE_FROM_COLUMN, " INTEGER ");
        }
        if (oldVersion <= 2 && newVersion >= 3) {
            SqlHelper.addColumn(db, TABLE_NAME, PRIORITY_COLUMN, " INTEGER ");
        }
    }
}
