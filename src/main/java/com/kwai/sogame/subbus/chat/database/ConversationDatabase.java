/*
 * Declares the conversation-list database. It holds one conversation_data table with a composite
 * index on target and targetType, plus upgrade steps that add columns to databases from older
 * versions.
 */
package com.kwai.sogame.subbus.chat.database;

import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mydao.table.DatabaseTable;
import com.kwai.chat.components.mydao.table.TableIndex;
import com.kwai.chat.components.mydao.util.SqlUtils;
import com.kwai.sogame.combus.base.BaseDatabaseHelper;

public class ConversationDatabase extends BaseDatabaseHelper {

    public ConversationDatabase() {
        super();

        /*
         * 用于标识会话列表数据
         */
        DatabaseTable table = new DatabaseTable("conversation_data");
        table.addColumn("target", " INTEGER DEFAULT 0 ");
        table.addColumn("targetType", " INTEGER DEFAULT 0");
        table.addColumn("unreadCount", " INTEGER DEFAULT 0 ");
        table.addColumn("updatedTime", " INTEGER DEFAULT 0 ");
        table.addColumn("latestMsg", " TEXT ");
        table.addColumn("expireAt", " INTEGER DEFAULT 0 ");
        table.addColumn("effectiveFrom", " INTEGER DEFAULT 0 ");
        table.addColumn("priority", " INTEGER DEFAULT 0 ");

        // One index over both columns, in this order.
        TableIndex index = new TableIndex();
        index.addIndexColumn("target");
        index.addIndexColumn("targetType");
        table.addIndex(index);

        addTable(table);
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
        // Steps are cumulative and independent: going from 1 to 3 runs both blocks, while 2 to 3
        // runs only the priority step. A new version needs its own block here and a higher
        // mDBVersion.
        if (oldV <= 1 && newV >= 2) {
            SqlUtils.alterAddColumn(db, "conversation_data", "expireAt", " INTEGER ");
            SqlUtils.alterAddColumn(db, "conversation_data", "effectiveFrom", " INTEGER ");
        }

        if (oldV <= 2 && newV >= 3) {
            SqlUtils.alterAddColumn(db, "conversation_data", "priority", " INTEGER ");
        }
    }

    public static final String mDBName = "Conversation.db";
    /**
     * Must match the highest version handled in onDatabaseUpgrade.
     */
    public static final int mDBVersion = 3;
}
