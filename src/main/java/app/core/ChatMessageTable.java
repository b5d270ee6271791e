/*
 * Defines the shared schema of a chat message table: sixteen columns, one unique constraint and
 * three indexes. They are registered through addTable while a subclass is being built. Each
 * subclass supplies the table name through getTableName, along with its own database version, key
 * suffix and upgrade steps, so the single and multi chat databases get the same layout under
 * different names.
 */
package app.core;

import com.kwai.chat.components.mydao.UserScopedDbName;

import com.kwai.chat.components.mydao.UniqueTableConstraint;

import com.kwai.chat.components.mydao.Index;

import com.kwai.chat.components.mydao.Table;

public abstract class ChatMessageTable extends UserScopedDbName {

    public static final String TARGET_COLUMN = "target";

    public static final String SENDER_COLUMN = "sender";

    public static final String SEQ_COLUMN = "seq";

    public static final String CLIENT_SEQ_COLUMN = "clientSeq";

    public static final String SENT_TIME_COLUMN = "sentTime";

    public static final String MSG_TYPE_COLUMN = "msgType";

    public static final String READ_STATUS_COLUMN = "readStatus";

    public static final String OUTBOUND_STATUS_COLUMN = "outboundStatus";

    public static final String TEXT_COLUMN = "text";

    public static final String UNKNOWN_TIPS_COLUMN = "unknownTips";

    public static final String ATTACHMENT_LIST_COLUMN = "attachmentList";

    public static final String SEQ_PLACE_HOLDER_COLUMN = "seqPlaceHolder";

    public static final String CONTENT_BYTES_COLUMN = "contentBytes";

    public static final String ORIGIN_MSG_TYPE_COLUMN = "originMsgType";

    public static final String IMPACT_UNREAD_COLUMN = "impactUnread";

    public static final String TARGET_READ_STATUS_COLUMN = "targetReadStatus";

    /**
     * Called from the constructor below before the subclass's own fields are initialised, so an
     * override must not rely on instance fields; both subclasses here return a static final
     * constant.
     */
    protected abstract String getTableName();

    protected ChatMessageTable() {
        Table table = new Table(getTableName());

        table.addColumn(TARGET_COLUMN, " INTEGER DEFAULT 0 ");
        table.addColumn(SENDER_COLUMN, " INTEGER DEFAULT 0 ");
        table.addColumn(SEQ_COLUMN, " INTEGER DEFAULT 0 ");
        table.addColumn(CLIENT_SEQ_COLUMN, " INTEGER DEFAULT 0 ");
        table.addColumn(SENT_TIME_COLUMN, " INTEGER DEFAULT 0 ");
        // msgType defaults to -1 rather than 0, and targetReadStatus below defaults to 1, so rows
        // inserted without these columns take those values.
        table.addColumn(MSG_TYPE_COLUMN, " INTEGER DEFAULT -1");
        table.addColumn(READ_STATUS_COLUMN, " INTEGER DEFAULT 0");
        table.addColumn(OUTBOUND_STATUS_COLUMN, " INTEGER DEFAULT 0");
        table.addColumn(TEXT_COLUMN, " TEXT ");
        table.addColumn(UNKNOWN_TIPS_COLUMN, " TEXT ");
        table.addColumn(ATTACHMENT_LIST_COLUMN, " TEXT ");
        table.addColumn(SEQ_PLACE_HOLDER_COLUMN, " TEXT ");
        table.addColumn(CONTENT_BYTES_COLUMN, " BLOB ");
        table.addColumn(ORIGIN_MSG_TYPE_COLUMN, " INTEGER DEFAULT 0 ");
        table.addColumn(IMPACT_UNREAD_COLUMN, " INTEGER DEFAULT 0");
        table.addColumn(TARGET_READ_STATUS_COLUMN, " INTEGER DEFAULT 1");

        // A row counts as a duplicate only when clientSeq, seq, target and sender all match an
        // existing row; two rows with target 5, sender 7 and seq 0 but clientSeq 1 and 2 can both
        // be stored.
        UniqueTableConstraint constraints = new UniqueTableConstraint();
        constraints.addColumn(CLIENT_SEQ_COLUMN);
        constraints.addColumn(SEQ_COLUMN);
        constraints.addColumn(TARGET_COLUMN);
        constraints.addColumn(SENDER_COLUMN);
        table.addConstraint(constraints);

        // Each index covers a single column, so a filter on target, seq or msgType alone can use
        // one.
        Index targetIndex = new Index();
        targetIndex.addColumn(TARGET_COLUMN);
        table.addIndex(targetIndex);

        Index seqIndex = new Index();
        seqIndex.addColumn(SEQ_COLUMN);
        table.addIndex(seqIndex);

        Index msgTypeIndex = new Index();
        msgTypeIndex.addColumn(MSG_TYPE_COLUMN);
        table.addIndex(msgTypeIndex);

        addTable(table);
    }

}
