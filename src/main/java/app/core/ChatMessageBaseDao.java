/*
 * Shared data access for the chat message tables: each concrete subclass supplies one schema and a
 * table type, and inherits the rest. Single rows are matched on clientSeq, seq, target and sender
 * together through keySelection. bulkInsert3, update and delete hold the schema write lock around
 * their database work. When asked to notify, they post a ChatMessageDatabaseChangedEvent with the
 * affected messages and target ids after the lock is released. Rows are ChatMessageData objects
 * built from cursors or ContentValues, and toChatMessages turns them into ChatMessage objects for
 * the events.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.LongSparseArray;

import com.kwai.chat.components.mydao.BulkDao;
import com.kwai.chat.components.mydao.DbSchema;
import com.kwai.chat.components.mydao.DbRecord;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.combus.event.ChatMessageDatabaseChangedEvent;
import com.kwai.sogame.subbus.chat.enums.ChatMessageReadStatusEnum;
import com.kwai.sogame.subbus.chat.enums.ChatMessageTypeEnum;
import com.kwai.sogame.subbus.chat.enums.ImpactUnreadValueEnum;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 聊天消息的Dao基类
 */
public abstract class ChatMessageBaseDao extends BulkDao {
    /**
     * Matches one message on all four columns, so the argument arrays in deleteMessage and
     * updateMessage must list clientSeq, seq, target and sender in exactly this order.
     */
    private static final String keySelection = "clientSeq =? AND seq =? "
            + "AND target =? AND sender =? ";
    /**
     * Matches every message of one target and takes a single argument, the target id.
     */
    public static final String targetSelection = "target =? ";

    /**
     * Casts without checking, so a record that is not a ChatMessageData throws ClassCastException;
     * a null record reaches deleteMessage and yields 0.
     */
    @Override
    public int deleteRow(DbRecord record) {
        return deleteMessage((ChatMessageData) record);
    }

    @Override
    public int updateRow(DbRecord record) {
        return updateMessage((ChatMessageData) record);
    }

    @Override
    protected DbRecord toRecordFromCursor(Cursor cursor) {
        return fromCursor(cursor);
    }

    @Override
    protected DbRecord toRecordFromValues(ContentValues values) {
        return fromValues(values);
    }

    protected ChatMessageBaseDao(DbSchema db, Context context) {
        super(db, context);
    }

    public abstract void clearTable();

    protected abstract int getTableType();

    @Override
    protected List<String> getKeyColumns() {
        return null;
    }

    /**
     * A row is removed only if its clientSeq, seq, target and sender all equal the message's
     * values; a null message returns 0 without touching the database.
     */
    public int deleteMessage(ChatMessageData message) {
        if (message == null) {
            return 0;
        }
        return delete(keySelection,
                new String[]{
                        String.valueOf(message.getClientSeq()),
                        String.valueOf(message.getSeq()),
                        String.valueOf(message.getTargetId()),
                        String.valueOf(message.getSenderId())
                });
    }

    /**
     * Writes every column the message has set (see toContentValues) into the row matching the
     * four-column key; a null message returns 0 without any query.
     */
    public int updateMessage(ChatMessageData message) {
        if (message == null) {
            return 0;
        }
        return update(message.toContentValues(), keySelection,
                new String[]{
                        String.valueOf(message.getClientSeq()),
                        String.valueOf(message.getSeq()),
                        String.valueOf(message.getTargetId()),
                        String.valueOf(message.getSenderId())
                });
    }

    protected ChatMessageData fromCursor(Cursor cursor) {
        return new ChatMessageData(cursor);
    }

    protected ChatMessageData fromValues(ContentValues values) {
        return new ChatMessageData(values);
    }

    /**
     * Inserts a batch in one transaction after dropping rows without a positive target and
     * collapsing duplicates, then optionally posts one change event. Returns the number of rows
     * inserted with a positive row id. The result is 0 for a null or empty array, and 0 when the
     * transaction fails as a whole.
     */
    @Override
    public int bulkInsert3(ContentValues[] valuesArray, boolean shouldNotify) {
        int count = 0;
        if (valuesArray != null && valuesArray.length > 0) {
            // Sized at about one and a half times the batch so the collections rarely resize; for
            // 10 rows the capacity is 15.
            int capacity = (int) (valuesArray.length * 1.5);
            // 建立新的key/value映射
            Map<String, ContentValues> newValues =
                    new HashMap<String, ContentValues>(capacity);
            ArrayList<ChatMessageData> messages = new ArrayList<ChatMessageData>(valuesArray.length);
            HashSet<Long> ids = new HashSet<Long>(capacity);
            LongSparseArray<Integer> unreadCounts = new LongSparseArray<Integer>(capacity);
            // Rows without a positive target are dropped and logged. Rows with the same clientSeq,
            // seq, target and sender collapse into one, and the later row
            // wins.
            for (ContentValues values : valuesArray) {
                long target = values.getAsLong("target") == null ?
                        0 : values.getAsLong("target");
                if (target > 0) {
                    // The dedup key joins the four key columns with underscores: clientSeq 5, seq
                    // 9, target 100 and sender 7 give "5_9_100_7". A missing clientSeq, seq or
                    // sender appears as the text null in the key. Rows are later inserted in
                    // HashMap iteration order, not input order.
                    newValues.put("" + values.getAsLong("clientSeq")
                            + "_" + values.getAsLong("seq") + "_" + target
                            + "_" + values.getAsLong("sender"), values);
                } else {
                    Logger.error("abandon insert chatmessage, target<=0, clientSeq=" + values.getAsString("clientSeq"));
                }
            }

            // Read outside the try so the final log line can still use it.
            String tableName = getSchema().getFirstTable().getName();
            try {
                // The write lock covers the whole transaction and is released in the outer
                // finally, even when beginTransaction or the inner block throws.
                getSchema().writeLock();
                SQLiteDatabase db = getDatabase();

                Collection<ContentValues> value = newValues.values();
                long rowId = 0;
                db.beginTransaction();

                try {
                    ChatMessageData data;
                    for (ContentValues values : value) {
                        try {
                            // Messages whose sender is not the current user and whose type is not
                            // matched by isSpecialType, isType11 or isType12 use CONFLICT_IGNORE:
                            // a conflicting existing row is kept and insertWithOnConflict returns
                            // -1. The user's own messages and those types use CONFLICT_REPLACE and
                            // overwrite it.
                            if (isSenderAllowed(values) && !isTransientType(values)) {
                                rowId = db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_IGNORE);
                            } else {
                                rowId = db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                            }
                            Logger.i("chatmessagedao bulkinsert, tableName=" + tableName + ", rowId=" + rowId);
                        } catch (SQLException exception) {
                            // A SQLException fails only this row: it counts as not inserted and
                            // the loop goes on inside the same transaction.
                            Logger.error(exception);
                            rowId = 0;
                        }
                        // Only rows with a positive row id enter the count, the event list and the
                        // target set, so ignored conflicts are left out.
                        if (rowId > 0) {
                            count++;
                            data = new ChatMessageData(values);
                            messages.add(data);
                            ids.add(data.getTargetId());
                            // Counts, per target, the inserted rows that pass both isUnread and
                            // isImpact. A target appears in the map only if it has at least one
                            // such row.
                            if (ChatMessageReadStatusEnum.isUnread(data.getReadStatus()) && ImpactUnreadValueEnum.isImpact(data.getImpactUnread())) {
                                Integer num = unreadCounts.get(data.getTargetId(), null);
                                if (num != null) {
                                    unreadCounts.put(data.getTargetId(), num + 1);
                                } else {
                                    unreadCounts.put(data.getTargetId(), 1);
                                }
                            }
                        }
                    }
                    // Reached only after every row was tried; without it, endTransaction rolls
                    // back all inserts.
                    db.setTransactionSuccessful();
                } catch (Exception exception) {
                    // Any other exception skips setTransactionSuccessful, so endTransaction rolls
                    // back the whole batch. The collected results are cleared to match: the method
                    // returns 0, and any event carries empty collections.
                    Logger.error(exception);
                    count = 0;
                    messages.clear();
                    ids.clear();
                    unreadCounts.clear();
                } finally {
                    db.endTransaction();
                }
            } finally {
                getSchema().writeUnlock();
            }
            Logger.i(tableName + String.format(", bulkInsert() insert %s data", count));
            // The event is posted whenever notification is requested, even when count is 0, while
            // update and delete post only after changing at least one row.
            if (shouldNotify) {
                ChatMessageDatabaseChangedEvent event = new ChatMessageDatabaseChangedEvent(
                        1,
                        getTableType());
                event.setChangedMessageList(toChatMessages(messages));
                event.setChangedTargetSet(ids);
                event.setTargetUnreadCountMap(unreadCounts);
                EventBusHelper.post3(event);
            }
        }
        return count;
    }

    /**
     * When notifying, first reads the rows the where clause matches and applies the new values to
     * them in memory, so the event shows the rows as they will be after the update. This read
     * happens before the write lock is taken.
     */
    @Deprecated
    @Override
    public int update(ContentValues values, String where, String[] selectionArgs, boolean shouldNotify) {
        int count = 0;
        List<ChatMessageData> messages = null;
        HashSet<Long> ids = null;
        if (shouldNotify) {
            // Must run before the write: the values may change the very columns the where clause
            // tests, and the same query would then no longer find these rows.
            messages = query(where, selectionArgs, null, null, null, null);
            if (messages != null && !messages.isEmpty()) {
                ids = new HashSet<Long>((int) (messages.size() * 1.5));
                ChatMessageData data;
                for (int i = 0; i < messages.size(); i++) {
                    data = messages.get(i);
                    data.applyValues(values);
                    ids.add(data.getTargetId());
                }
            }
        }
        try {
            getSchema().writeLock();
            String tableName = getSchema().getFirstTable().getName();
            SQLiteDatabase db = getDatabase();
            // With CONFLICT_REPLACE, an update that collides with another row's unique constraint
            // replaces that row instead of failing.
            count = db.updateWithOnConflict(tableName, values, where, selectionArgs, SQLiteDatabase.CONFLICT_REPLACE);
            Logger.i(tableName + String.format(", update chat %s data", count));
        } finally {
            getSchema().writeUnlock();
        }
        // ids stays null when the query found no rows, and messages may be null, so the event can
        // carry null collections; toChatMessages passes null through.
        if (count > 0 && shouldNotify) {
            ChatMessageDatabaseChangedEvent event = new ChatMessageDatabaseChangedEvent(
                    2,
                    getTableType());
            event.setChangedTargetSet(ids);
            event.setChangedMessageList(toChatMessages(messages));
            EventBusHelper.post3(event);
        }
        return count;
    }

    /**
     * Deletes matching rows under the write lock and, when notifying, posts the rows as they were.
     * They are read by a query that must run first, because the rows are gone afterwards.
     */
    @Override
    public int delete(String where, String[] selectionArgs, boolean shouldNotify) {
        int count = 0;
        List<ChatMessageData> messages = null;
        HashSet<Long> ids = null;
        if (shouldNotify) {
            messages = query(where, selectionArgs, null, null, null, null);
            if (messages != null && !messages.isEmpty()) {
                ids = new HashSet<Long>((int) (messages.size() * 1.5));
                ChatMessageData data;
                for (int i = 0; i < messages.size(); i++) {
                    data = messages.get(i);
                    ids.add(data.getTargetId());
                }
            }
        }
        try {
            getSchema().writeLock();
            String tableName = getSchema().getFirstTable().getName();
            SQLiteDatabase db = getDatabase();
            count = db.delete(tableName, where, selectionArgs);
            Logger.i(tableName + String.format(", delete chat %s data", count));
        } finally {
            getSchema().writeUnlock();
        }
        if (count > 0 && shouldNotify) {
            ChatMessageDatabaseChangedEvent event = new ChatMessageDatabaseChangedEvent(
                    3,
                    getTableType());
            event.setChangedTargetSet(ids);
            event.setChangedMessageList(toChatMessages(messages));
            EventBusHelper.post3(event);
        }
        return count;
    }


    /**
     * True when the sender column is not the current account's user id.
     */
    private static boolean isSenderAllowed(ContentValues values) {
        return !AccountManager2.getInstance().isUserId(values.getAsLong("sender"));
    }

    /**
     * Unboxes msgType, so the key must be present in the values; true when isSpecialType, isType11
     * or isType12 accepts the type.
     */
    private static boolean isTransientType(ContentValues values) {
        int msgType = values.getAsInteger("msgType");
        return ChatMessageTypeEnum.isSpecialType(msgType) || ChatMessageTypeEnum.isType11(msgType) || ChatMessageTypeEnum.isType12(msgType);
    }


    /**
     * The changed rows as the messages the change event carries: each row copied column by column
     * (the message tables share the columns). A null list stays null.
     */
    static List<com.kwai.sogame.subbus.chat.data.ChatMessage> toChatMessages(Collection<ChatMessageData> rows) {
        if (rows == null) {
            return null;
        }
        List<com.kwai.sogame.subbus.chat.data.ChatMessage> messages = new ArrayList<>(rows.size());
        for (ChatMessageData row : rows) {
            // Built from the row id, then every set column is copied over by updateFromValues.
            com.kwai.sogame.subbus.chat.data.ChatMessage message = new com.kwai.sogame.subbus.chat.data.ChatMessage(row.getMessageId());
            message.updateFromValues(row.toContentValues());
            // The two columns the row names differently.
            message.setFromUid(row.getSenderId());
            message.setContentBytes(row.getContentBytes());
            messages.add(message);
        }
        return messages;
    }
}
