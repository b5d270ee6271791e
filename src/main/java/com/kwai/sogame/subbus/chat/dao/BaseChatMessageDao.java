/*
 * Stores chat message rows in SQLite through MyDao and posts a ChatMessageDatabaseChangedEvent
 * after each notifying write. The event type is 1 for insert, 2 for update and 3 for delete, and
 * each event carries the subclass's getTableType. bulkInsert first merges duplicate rows in
 * memory, then writes the batch in one transaction and counts unread messages per target. update
 * and delete query the affected rows before writing, so the event can name the messages and
 * targets involved. Every write takes the helper with acquire and releases it in a finally block.
 */
package com.kwai.sogame.subbus.chat.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.LongSparseArray;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mydao.MyDao;
import com.kwai.chat.components.mydao.MyRecord;
import com.kwai.chat.components.mydao.config.DatabaseConfig;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.event.ChatMessageDatabaseChangedEvent;
import com.kwai.sogame.subbus.chat.enums.ChatMessageReadStatusEnum;
import com.kwai.sogame.subbus.chat.enums.ChatMessageTypeEnum;
import com.kwai.sogame.subbus.chat.enums.ImpactUnreadValueEnum;
import com.kwai.sogame.subbus.chat.storage.cache.ChatMessageRecord;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Subclasses supply only the database config and getTableType; everything else is shared.
 */
public abstract class BaseChatMessageDao extends MyDao {

    @Override
    protected MyRecord createFromValues(ContentValues values) {
        return fromValues(values);
    }

    @Override
    protected MyRecord createFromCursor(Cursor cursor) {
        return fromCursor(cursor);
    }

    protected BaseChatMessageDao(DatabaseConfig databaseConfig, Context context) {
        super(databaseConfig, context);
    }

    /**
     * Both factories build ChatMessageRecord, so every record this DAO returns has that type.
     */
    protected ChatMessageRecord fromValues(ContentValues values) {
        return new ChatMessageRecord(values);
    }

    protected ChatMessageRecord fromCursor(Cursor cursor) {
        return new ChatMessageRecord(cursor);
    }

    /**
     * A null message returns 0 before any database call. Otherwise the row must match all four key
     * columns: clientSeq, seq, target and sender.
     */
    public int deleteByMessage(final ChatMessageRecord message) {
        if (message == null) {
            return 0;
        }
        return deleteRows(message.toContentValues(),
                "clientSeq =? AND seq =? AND target =? AND sender =? ",
                new String[]{String.valueOf(message.getClientSeq()), String.valueOf(message.getSeq()), String.valueOf(message.getTarget()), String.valueOf(message.getSender())});
    }

    /**
     * Returns null, so no unique column list is declared here, unlike ConversationDao's target and
     * targetType.
     */
    @Override
    protected List<String> getUniqueColumns() {
        return null;
    }

    /**
     * Returns the number of rows actually written. Null or empty input returns 0, and no event is
     * posted in that case.
     */
    @Override
    public int bulkInsert(ContentValues[] contentValues, boolean isNotify) {
        int rows = 0;
        if (contentValues != null && contentValues.length > 0) {
            // clientSeq、seq、target、sender 都相同的消息只保留最后一条
            final int size = (int) (1.5f * contentValues.length);
            Map<String, ContentValues> mergedMessages = new HashMap<>(size);
            List<ChatMessageRecord> chatMessages = new ArrayList<>(contentValues.length);
            Set<Long> addOrUpdateMsgCid = new HashSet<>(size);
            LongSparseArray<Integer> chatMessageUnread = new LongSparseArray<>(size);
            for (ContentValues v : contentValues) {
                // A missing target counts as 0 and so fails the check below.
                long target = v.getAsLong("target") != null ? v.getAsLong("target") : 0;
                if (target > 0) {
                    // The key joins the four columns. For example, clientSeq 5, seq 12, target 100
                    // and sender 7 give "5_12_100_7". A later row with the same key replaces the
                    // earlier one. Rows are then written in HashMap order, not input order.
                    mergedMessages.put("" + v.getAsLong("clientSeq") + "_" + v.getAsLong("seq") + "_" + target + "_" + v.getAsLong("sender"), v);
                } else {
                    Logger.error("abandon insert chatmessage, target<=0, clientSeq=" + v.getAsString("clientSeq"));
                }
            }
            String tableName = getDbHelper().getTable().getName();
            try {
                // Acquire is paired with the release in the outer finally, so the helper is
                // released even if the transaction throws.
                getDbHelper().acquire();
                SQLiteDatabase sqLiteDatabase = getWritableDatabase();
                Collection<ContentValues> contentValuesList = mergedMessages.values();
                // One transaction covers the whole batch. It commits only if
                // setTransactionSuccessful is reached.
                sqLiteDatabase.beginTransaction();
                try {
                    rows = 0;
                    for (ContentValues contentValue : contentValuesList) {
                        long result = 0;
                        try {
                            // A message from another user that is not a mutable, stateful or
                            // updatable type uses CONFLICT_IGNORE, so an existing row is kept on a
                            // conflict. The user's own messages and those special types use
                            // CONFLICT_REPLACE, so the new values overwrite the row.
                            if (isSentByOther(contentValue) && !isSpecialType(contentValue)) {
                                result = sqLiteDatabase.insertWithOnConflict(tableName, null, contentValue, SQLiteDatabase.CONFLICT_IGNORE);
                            } else {
                                result = sqLiteDatabase.insertWithOnConflict(tableName, null, contentValue, SQLiteDatabase.CONFLICT_REPLACE);
                            }
                            Logger.debug("chatmessagedao bulkinsert, tableName=" + tableName + ", rowId=" + result);
                        } catch (SQLException e) {
                            Logger.error(e);
                        }
                        // Only a positive row id counts as written. Only written rows feed the
                        // event lists and the unread counts.
                        if (result > 0) {
                            rows++;
                            ChatMessageRecord chatMessage = new ChatMessageRecord(contentValue);
                            chatMessages.add(chatMessage);
                            addOrUpdateMsgCid.add(chatMessage.getTarget());
                            // Only rows that are unread and affect the unread value are counted,
                            // per target. For example, two such rows for target 100 leave 100
                            // mapped to 2.
                            if (ChatMessageReadStatusEnum.isUnread(chatMessage.getReadStatus()) && ImpactUnreadValueEnum.isImpactUnread(chatMessage.getImpactUnreadValue())) {
                                Integer unreadValue = chatMessageUnread.get(chatMessage.getTarget(), null);
                                if (unreadValue != null) {
                                    chatMessageUnread.put(chatMessage.getTarget(), unreadValue + 1);
                                } else {
                                    chatMessageUnread.put(chatMessage.getTarget(), 1);
                                }
                            }
                        }
                    }
                    sqLiteDatabase.setTransactionSuccessful();
                } catch (Exception e) {
                    Logger.error(e);
                    rows = 0;
                    chatMessages.clear();
                    addOrUpdateMsgCid.clear();
                    chatMessageUnread.clear();
                } finally {
                    sqLiteDatabase.endTransaction();
                }
            } finally {
                getDbHelper().release();
            }
            Logger.debug(tableName + String.format(", bulkInsert() insert %s data", rows));

            // The event is posted whenever isNotify is true and the input was non-empty, even if
            // zero rows were written.
            if (isNotify) {
                ChatMessageDatabaseChangedEvent event = new ChatMessageDatabaseChangedEvent(1, getTableType());
                event.setChangedMessageList(chatMessages);
                event.setChangedTargetSet(addOrUpdateMsgCid);
                event.setTargetUnreadCountMap(chatMessageUnread);
                EventBusUtils.post(event);
            }
        }

        return rows;
    }

    @Deprecated
    @Override
    public int update(final ContentValues contentValues, final String whereClause, final String[] whereArgs, final boolean isNotify) {
        int rows = 0;
        List<ChatMessageRecord> chatMessages = null;
        Set<Long> addOrUpdateMsgCid = null;
        if (isNotify) {
            // This query must run before the update, because the update can change the columns
            // that whereClause matches on.
            chatMessages = query(whereClause, whereArgs, null, null, null, null);
            if (chatMessages != null && !chatMessages.isEmpty()) {
                addOrUpdateMsgCid = new HashSet<>((int) (1.5f * chatMessages.size()));
                for (int i = 0; i < chatMessages.size(); i++) {
                    ChatMessageRecord chatMessage = chatMessages.get(i);
                    // The new values are applied to the in-memory copies, so the event carries
                    // each message as it looks after the update.
                    chatMessage.applyValues(contentValues);
                    addOrUpdateMsgCid.add(chatMessages.get(i).getTarget());
                }
            }
        }
        try {
            getDbHelper().acquire();
            String tableName = getDbHelper().getTable().getName();
            rows = getWritableDatabase().updateWithOnConflict(tableName,
                    contentValues, whereClause, whereArgs, SQLiteDatabase.CONFLICT_REPLACE);
            Logger.debug(tableName + String.format(", update chat %s data", rows));
        } finally {
            getDbHelper().release();
        }

        // Nothing is posted when no row changed. If the pre-query found nothing, the event's
        // target set and message list stay null.
        if (rows > 0 && isNotify) {
            ChatMessageDatabaseChangedEvent event = new ChatMessageDatabaseChangedEvent(2, getTableType());
            event.setChangedTargetSet(addOrUpdateMsgCid);
            event.setChangedMessageList(chatMessages);
            EventBusUtils.post(event);
        }
        return rows;
    }

    @Override
    public int delete(final String whereClause, final String[] whereArgs, final boolean isNotify) {
        int rows = 0;

        List<ChatMessageRecord> chatMessages = null;
        Set<Long> addOrUpdateMsgCid = null;
        if (isNotify) {
            // Rows are read before deletion, because afterwards the event could no longer name the
            // deleted messages or their targets.
            chatMessages = query(whereClause, whereArgs, null, null, null, null);
            if (chatMessages != null && !chatMessages.isEmpty()) {
                addOrUpdateMsgCid = new HashSet<>((int) (1.5f * chatMessages.size()));
                for (int i = 0; i < chatMessages.size(); i++) {
                    addOrUpdateMsgCid.add(chatMessages.get(i).getTarget());
                }
            }
        }

        try {
            getDbHelper().acquire();
            String tableName = getDbHelper().getTable().getName();
            rows = getWritableDatabase().delete(tableName, whereClause, whereArgs);
            Logger.debug(tableName + String.format(", delete chat %s data", rows));
        } finally {
            getDbHelper().release();
        }
        if (rows > 0 && isNotify) {
            ChatMessageDatabaseChangedEvent event = new ChatMessageDatabaseChangedEvent(3, getTableType());
            event.setChangedTargetSet(addOrUpdateMsgCid);
            event.setChangedMessageList(chatMessages);
            EventBusUtils.post(event);
        }
        return rows;
    }

    private static boolean isSentByOther(ContentValues values) {
        return !AccountManager.getInstance().isUserId(values.getAsLong("sender"));
    }

    /**
     * getAsInteger is unboxed into an int, so a row without msgType throws a NullPointerException
     * here.
     */
    private static boolean isSpecialType(ContentValues values) {
        int msgType = values.getAsInteger("msgType");
        return ChatMessageTypeEnum.isMutableType(msgType) || ChatMessageTypeEnum.isStatefulType(msgType)
                || ChatMessageTypeEnum.isUpdatableType(msgType);
    }

    /**
     * This value is the table type passed into every change event this DAO posts.
     */
    protected abstract int getTableType();

}
