/*
 * Gives the shared message schema the table name single_chat_message, in SingleChatMessage.db at
 * version 2.
 */
package com.kwai.sogame.subbus.chat.database;

import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mydao.util.SqlUtils;

public class SingleChatMessageDatabase extends AbstractMessageDatabase {

    @Override
    protected String getTableName() {
        return "single_chat_message";
    }

    @Override
    public String getDatabaseName() {
        return mDBName;
    }

    @Override
    public int getDatabaseVersion() {
        return mDBVersion;
    }

    @Override
    public void onDatabaseUpgrade(SQLiteDatabase db, int oldV, int newV) {
        // Databases created at version 1 lack targetReadStatus, and this step adds it. For
        // example, going from 1 to 2 runs it; 2 to 2 does not.
        if (oldV <= 1 && newV >= 2) {
            SqlUtils.alterAddColumn(db, "single_chat_message", "targetReadStatus",
                    " INTEGER DEFAULT 0");
        }
    }

    public static final String mDBName = "SingleChatMessage.db";
    public static final int mDBVersion = 2;
}
