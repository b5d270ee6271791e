/*
 * Defines the message table schema shared by the chat message databases. A subclass supplies only
 * the table name, plus its database name, version and upgrade steps. The constructor builds the
 * columns, one unique constraint over four columns and three single-column indexes, then registers
 * the table.
 */
package com.kwai.sogame.subbus.chat.database;

import com.kwai.chat.components.mydao.constraint.UniqueConstraint;
import com.kwai.chat.components.mydao.table.DatabaseTable;
import com.kwai.chat.components.mydao.table.TableIndex;
import com.kwai.sogame.combus.base.BaseDatabaseHelper;

public abstract class AbstractMessageDatabase extends BaseDatabaseHelper {

    /**
     * Calls getTableName while the subclass is still being constructed, so an override must not
     * depend on its own instance fields; the overrides here return literals.
     */
    protected AbstractMessageDatabase() {
        DatabaseTable table = new DatabaseTable(getTableName());
        table.addColumn("target", " INTEGER DEFAULT 0 ");
        table.addColumn("sender", " INTEGER DEFAULT 0 ");
        table.addColumn("seq", " INTEGER DEFAULT 0 ");
        table.addColumn("clientSeq", " INTEGER DEFAULT 0 ");
        table.addColumn("sentTime", " INTEGER DEFAULT 0 ");
        table.addColumn("msgType", " INTEGER DEFAULT -1");
        table.addColumn("readStatus", " INTEGER DEFAULT 0");
        table.addColumn("outboundStatus", " INTEGER DEFAULT 0");

        table.addColumn("text", " TEXT ");
        table.addColumn("unknownTips", " TEXT ");
        table.addColumn("attachmentList", " TEXT ");
        table.addColumn("seqPlaceHolder", " TEXT ");
        table.addColumn("contentBytes", " BLOB ");
        table.addColumn("originMsgType", " INTEGER DEFAULT 0 ");
        table.addColumn("impactUnread", " INTEGER DEFAULT 0");

        table.addColumn("targetReadStatus", " INTEGER DEFAULT 1");

        // All four columns go into the same constraint object.
        UniqueConstraint uniqueKey = new UniqueConstraint();
        uniqueKey.addUniqueColumn("clientSeq");
        uniqueKey.addUniqueColumn("seq");
        uniqueKey.addUniqueColumn("target");
        uniqueKey.addUniqueColumn("sender");
        table.addUniqueConstraint(uniqueKey);

        TableIndex targetIndex = new TableIndex();
        targetIndex.addIndexColumn("target");
        table.addIndex(targetIndex);

        TableIndex seqIdIndex = new TableIndex();
        seqIdIndex.addIndexColumn("seq");
        table.addIndex(seqIdIndex);

        TableIndex typeIndex = new TableIndex();
        typeIndex.addIndexColumn("msgType");
        table.addIndex(typeIndex);

        // Existing databases get new columns through the subclass's onDatabaseUpgrade, as
        // SingleChatMessageDatabase does for targetReadStatus.
        addTable(table);
    }

    protected abstract String getTableName();
}
