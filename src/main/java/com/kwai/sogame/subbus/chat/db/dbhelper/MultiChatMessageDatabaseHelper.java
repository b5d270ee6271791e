/*
 * Binds the shared chat message schema to the multi_chat_message table in MultiChatMessage.db at
 * version 1.
 */
package com.kwai.sogame.subbus.chat.db.dbhelper;

import android.database.sqlite.SQLiteDatabase;

public class MultiChatMessageDatabaseHelper extends ChatMessageDatabaseHelper {
    private static final String DATABASE_NAME = "MultiChatMessage.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME_CHAT = "multi_chat_message";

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

    /**
     * Left empty while the version is 1; any later column needs a version bump and a matching step
     * here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
