/*
 * Names the shared chat message layout multi_chat_message in MultiChatMessage.db at version 1; the
 * columns come from ChatMessageTable's constructor.
 */
package app.core;

import android.database.sqlite.SQLiteDatabase;

public class MultiChatMessageDb extends ChatMessageTable {

    private static final String TABLE_NAME = "multi_chat_message";

    private static final int DB_VERSION = 1;

    private static final String DB_NAME = "MultiChatMessage.db";

    public MultiChatMessageDb() {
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
     * At version 1 no upgrade steps are defined, so this does nothing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
