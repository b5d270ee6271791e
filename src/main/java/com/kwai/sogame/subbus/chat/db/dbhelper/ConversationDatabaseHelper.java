/*
 * Describes the per-user conversation list store. The constructor declares the conversation_data
 * table with eight columns and one index, and the overrides report Conversation.db at version 3.
 * onUpgrade brings older databases up to the current column set one step at a time, each step
 * keyed on the old and new versions.
 */
package com.kwai.sogame.subbus.chat.db.dbhelper;

import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mydao.db.DBUtils;
import com.kwai.chat.components.mydao.property.IndexProperty;
import com.kwai.chat.components.mydao.property.TableProperty;
import com.kwai.sogame.combus.base.UserIdAsDBNamePrefixDatabaseHelper;

/**
 * 会话表
 *
 */


public class ConversationDatabaseHelper extends UserIdAsDBNamePrefixDatabaseHelper {

    //会话列表
    public static final String COLUMN_TARGET = "target";
    public static final String COLUMN_TARGET_TYPE = "targetType";
    public static final String COLUMN_UNREAD_COUNT = "unreadCount";
    public static final String COLUMN_UPDATED_TIME = "updatedTime";
    public static final String COLUMN_LATEST_MSG = "latestMsg";
    public static final String COLUMN_EXPIRE_AT = "expireAt";
    public static final String COLUMN_EFFECTIVE_FROM = "effectiveFrom";
    public static final String COLUMN_PRIORITY = "priority";

    private static final String TABLE_NAME_CONVERSATION = "conversation_data";
    private static final String DATABASE_NAME = "Conversation.db";
    /**
     * A new column needs both a constructor entry and an upgrade block keyed to the new version,
     * as expireAt, effectiveFrom and priority have.
     */
    private static final int DATABASE_VERSION = 3;

    public ConversationDatabaseHelper() {
        TableProperty tableProperty = new TableProperty(TABLE_NAME_CONVERSATION);
        tableProperty.addColumnProperty(COLUMN_TARGET, " INTEGER DEFAULT 0 ");
        tableProperty.addColumnProperty(COLUMN_TARGET_TYPE, " INTEGER DEFAULT 0");
        tableProperty.addColumnProperty(COLUMN_UNREAD_COUNT, " INTEGER DEFAULT 0 ");
        tableProperty.addColumnProperty(COLUMN_UPDATED_TIME, " INTEGER DEFAULT 0 ");
        tableProperty.addColumnProperty(COLUMN_LATEST_MSG, " TEXT ");
        tableProperty.addColumnProperty(COLUMN_EXPIRE_AT, " INTEGER DEFAULT 0 ");
        tableProperty.addColumnProperty(COLUMN_EFFECTIVE_FROM, " INTEGER DEFAULT 0 ");
        tableProperty.addColumnProperty(COLUMN_PRIORITY, " INTEGER DEFAULT 0 ");

        // One IndexProperty holding two columns, giving a composite index on target then
        // targetType.
        IndexProperty targetIndex = new IndexProperty();
        targetIndex.addIndexColumnName(COLUMN_TARGET);
        targetIndex.addIndexColumnName(COLUMN_TARGET_TYPE);
        tableProperty.addIndexProperty(targetIndex);

        addTableProperty(tableProperty);
    }

    @Override
    public int getDatabaseVersion() {
        return DATABASE_VERSION;
    }

    @Override
    public String getPartDatabaseName() {
        return DATABASE_NAME;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Steps are independent if-blocks rather than else-ifs, so an upgrade that skips versions
        // runs several of them: from 1 to 3 both blocks run, from 2 to 3 only the second. Columns
        // added here use plain INTEGER, without the DEFAULT 0 the constructor gives new tables.
        if (oldVersion <= 1 && newVersion >= 2) {
            DBUtils.safeAddColumn(db, TABLE_NAME_CONVERSATION, COLUMN_EXPIRE_AT, " INTEGER ");
            DBUtils.safeAddColumn(db, TABLE_NAME_CONVERSATION, COLUMN_EFFECTIVE_FROM, " INTEGER ");
        }
        if (oldVersion <= 2 && newVersion >= 3) {
            DBUtils.safeAddColumn(db, TABLE_NAME_CONVERSATION, COLUMN_PRIORITY, " INTEGER ");
        }
    }
}
