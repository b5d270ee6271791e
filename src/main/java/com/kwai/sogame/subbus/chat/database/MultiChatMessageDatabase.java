/*
 * Gives the shared message schema the table name multi_chat_message, in MultiChatMessage.db at
 * version 1.
 */
package com.kwai.sogame.subbus.chat.database;

import android.database.sqlite.SQLiteDatabase;

public class MultiChatMessageDatabase extends AbstractMessageDatabase {

    @Override
    public String getDatabaseName() {
        return mDBName;
    }

    @Override
    public int getDatabaseVersion() {
        return mDBVersion;
    }

    /**
     * Still at version 1, so there is nothing to migrate; raising mDBVersion needs steps here.
     */
    @Override
    public void onDatabaseUpgrade(SQLiteDatabase db, int oldV, int newV) {
        // 无版本
    }

    @Override
    protected String getTableName() {
        return "multi_chat_message";
    }

    public static final String mDBName = "MultiChatMessage.db";
    public static final int mDBVersion = 1;
}
