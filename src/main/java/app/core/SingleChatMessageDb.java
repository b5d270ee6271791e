/*
 * Names the shared chat message layout single_chat_message in SingleChatMessage.db at version 2;
 * the columns come from ChatMessageTable's constructor.
 */
package app.core;

import com.kwai.chat.components.mydao.SqlHelper;

import android.database.sqlite.SQLiteDatabase;

public class SingleChatMessageDb extends ChatMessageTable {

    private static final String TABLE_NAME = "single_chat_message";

    private static final int DB_VERSION = 2;

    private static final String DB_NAME = "SingleChatMessage.db";

    public SingleChatMessageDb() {

    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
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
     * A version 1 database lacks targetReadStatus, so it is added here with default 0, and
     * existing rows then read 0 in that column.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion <= 1 && newVersion >= 2) {
            SqlHelper.addColumn(db, TABLE_NAME, TARGET_READ_STATUS_COLUMN, " INTEGER DEFAULT 0");
        }
    }
}
