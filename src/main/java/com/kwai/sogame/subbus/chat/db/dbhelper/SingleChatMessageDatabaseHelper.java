/*
 * Binds the shared chat message schema to single_chat_message in SingleChatMessage.db at version
 * 2, with one upgrade step.
 */
package com.kwai.sogame.subbus.chat.db.dbhelper;

import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mydao.db.DBUtils;

/**
 * 单聊聊天消息列表
 *
 */


public class SingleChatMessageDatabaseHelper extends ChatMessageDatabaseHelper {
    private static final String DATABASE_NAME = "SingleChatMessage.db";
    private static final int DATABASE_VERSION = 2;
    private static final String TABLE_NAME_CHAT = "single_chat_message";

    @Override
    protected String getTableName() {
        return TABLE_NAME_CHAT;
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
        // A version 1 database gains targetReadStatus here with DEFAULT 0, whereas the inherited
        // constructor gives fresh tables DEFAULT 1, so upgraded and new databases differ in that
        // default.
        if (oldVersion <= 1 && newVersion >= 2) {
            DBUtils.safeAddColumn(db, TABLE_NAME_CHAT, COLUMN_TARGET_READ_STATUS, " INTEGER DEFAULT 0");
        }
    }
}
