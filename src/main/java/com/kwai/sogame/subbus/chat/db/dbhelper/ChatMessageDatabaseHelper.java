/*
 * Defines the shared schema for a chat message table whose name is left to subclasses. The
 * constructor builds a TableProperty with sixteen columns, one unique constraint and three
 * indexes, then registers it through addTableProperty. Subclasses supply the table name, database
 * name, version and upgrade steps, so the single and multi chat helpers share one column layout.
 */
package com.kwai.sogame.subbus.chat.db.dbhelper;

import com.kwai.chat.components.mydao.constraint.TableUniqueConstraint;
import com.kwai.chat.components.mydao.property.IndexProperty;
import com.kwai.chat.components.mydao.property.TableProperty;
import com.kwai.sogame.combus.base.UserIdAsDBNamePrefixDatabaseHelper;

/**
 * 聊天消息表
 *
 */


public abstract class ChatMessageDatabaseHelper extends UserIdAsDBNamePrefixDatabaseHelper {

    public static final String COLUMN_TARGET = "target";
    public static final String COLUMN_SENDER = "sender";
    public static final String COLUMN_SEQ = "seq";
    public static final String COLUMN_CLIENT_SEQ = "clientSeq";
    public static final String COLUMN_SENT_TIME = "sentTime";
    public static final String COLUMN_MSG_TYPE = "msgType";//消息类型
    public static final String COLUMN_READ_STATUS = "readStatus";
    public static final String COLUMN_OUTBOUND_STATUS = "outboundStatus";
    public static final String COLUMN_TEXT = "text";
    public static final String COLUMN_UNKNOWN_TIPS = "unknownTips";
    public static final String COLUMN_ATTACHMENT_LIST = "attachmentList";
    public static final String COLUMN_SEQ_PLACEHOLDER = "seqPlaceHolder";
    public static final String COLUMN_CONTENT_BYTES = "contentBytes";
    public static final String COLUMN_ORIGIN_MSG_TYPE = "originMsgType";
    public static final String COLUMN_IMPACT_UNREAD = "impactUnread";
    public static final String COLUMN_TARGET_READ_STATUS = "targetReadStatus";

    /**
     * Called from this class's constructor, so it runs before any subclass instance field is set.
     * An implementation must return a value that does not depend on instance state, as the static
     * constants in the shown subclasses do.
     */
    protected abstract String getTableName();

    protected ChatMessageDatabaseHelper() {
        TableProperty tableProperty = new TableProperty(getTableName());
        tableProperty.addColumnProperty(COLUMN_TARGET, " INTEGER DEFAULT 0 ");
        tableProperty.addColumnProperty(COLUMN_SENDER, " INTEGER DEFAULT 0 ");
        tableProperty.addColumnProperty(COLUMN_SEQ, " INTEGER DEFAULT 0 ");
        tableProperty.addColumnProperty(COLUMN_CLIENT_SEQ, " INTEGER DEFAULT 0 ");
        tableProperty.addColumnProperty(COLUMN_SENT_TIME, " INTEGER DEFAULT 0 ");
        // Message type defaults to -1 rather than 0, so a row inserted without a type is told
        // apart from type 0.
        tableProperty.addColumnProperty(COLUMN_MSG_TYPE, " INTEGER DEFAULT -1");
        tableProperty.addColumnProperty(COLUMN_READ_STATUS, " INTEGER DEFAULT 0");
        tableProperty.addColumnProperty(COLUMN_OUTBOUND_STATUS, " INTEGER DEFAULT 0");
        tableProperty.addColumnProperty(COLUMN_TEXT, " TEXT ");
        tableProperty.addColumnProperty(COLUMN_UNKNOWN_TIPS, " TEXT ");
        tableProperty.addColumnProperty(COLUMN_ATTACHMENT_LIST, " TEXT ");
        tableProperty.addColumnProperty(COLUMN_SEQ_PLACEHOLDER, " TEXT ");
        tableProperty.addColumnProperty(COLUMN_CONTENT_BYTES, " BLOB ");
        tableProperty.addColumnProperty(COLUMN_ORIGIN_MSG_TYPE, " INTEGER DEFAULT 0 ");
        tableProperty.addColumnProperty(COLUMN_IMPACT_UNREAD, " INTEGER DEFAULT 0");
        // Target read status is the only column defaulting to 1 in a freshly created table; the
        // single chat upgrade step adds it with default 0 instead.
        tableProperty.addColumnProperty(COLUMN_TARGET_READ_STATUS, " INTEGER DEFAULT 1");
        // The four columns go into a single constraint object rather than four separate ones, so
        // they form one unique rule spanning clientSeq, seq, target and sender together.
        TableUniqueConstraint tableUniqueConstraint = new TableUniqueConstraint();
        tableUniqueConstraint.addUniqueColumnName(COLUMN_CLIENT_SEQ);
        tableUniqueConstraint.addUniqueColumnName(COLUMN_SEQ);
        tableUniqueConstraint.addUniqueColumnName(COLUMN_TARGET);
        tableUniqueConstraint.addUniqueColumnName(COLUMN_SENDER);
        tableProperty.addTableConstraint(tableUniqueConstraint);
        // Each IndexProperty below holds one column, giving three separate indexes on target, seq
        // and msgType rather than one composite index.
        IndexProperty targetIndex = new IndexProperty();
        targetIndex.addIndexColumnName(COLUMN_TARGET);
        tableProperty.addIndexProperty(targetIndex);
        IndexProperty seqIndex = new IndexProperty();
        seqIndex.addIndexColumnName(COLUMN_SEQ);
        tableProperty.addIndexProperty(seqIndex);
        IndexProperty typeIndex = new IndexProperty();
        typeIndex.addIndexColumnName(COLUMN_MSG_TYPE);
        tableProperty.addIndexProperty(typeIndex);
        // Registration comes last so the property is handed over with all columns, the constraint
        // and the indexes already attached.
        addTableProperty(tableProperty);
    }

}
