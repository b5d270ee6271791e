/*
 * Base DAO for a chat-message table whose rows are identified by four columns, clientSeq, seq,
 * target and sender, instead of a logical key list. Subclasses supply the database helper, a
 * target type code and cleanup. Each write path takes the helper's write lock and changes the
 * first table the helper declares. When asked to notify, it posts a
 * ChatMessageDatabaseChangedEvent carrying the changed rows, their targets and the target type.
 * bulkInsert removes duplicates from the batch, inserts it in one transaction with a conflict
 * policy chosen per row, and counts new unread rows per target for the event.
 */
package com.kwai.sogame.subbus.chat.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.LongSparseArray;

import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mydao.CommonDaoImpl;
import com.kwai.chat.components.mydao.db.DatabaseHelper;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.event.ChatMessageDatabaseChangedEvent;
import com.kwai.sogame.subbus.chat.db.dataobj.ChatMessageDataObj;
import com.kwai.sogame.subbus.chat.enums.ChatMessageReadStatusEnum;
import com.kwai.sogame.subbus.chat.enums.ChatMessageTypeEnum;
import com.kwai.sogame.subbus.chat.enums.ImpactUnreadValueEnum;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 聊天消息数据库dao
 *
 */
public abstract class ChatMessageDao extends CommonDaoImpl<ChatMessageDataObj> {

    /**
     * 按target查询的条件
     */
    public static final String CRITERIA_TARGET = "target =? ";

    /**
     * Matches one message by all four identifying columns; delete and update fill the placeholders
     * in this order from the data object.
     */
    private static final String CRITERIA_UNIQUE = "clientSeq =? AND seq =? AND target =? AND sender =? ";

    protected ChatMessageDao(DatabaseHelper databaseHelper, Context context) {
        super(databaseHelper, context);
    }

    @Override
    protected ChatMessageDataObj getDataObject(Cursor cursor) {
        return new ChatMessageDataObj(cursor);
    }

    @Override
    protected ChatMessageDataObj getDataObject(ContentValues values) {
        return new ChatMessageDataObj(values);
    }

    @Override
    protected List<String> getLogicalPrimaryKeyColunmName() {
        // No logical key columns are declared; single-object delete and update match with
        // CRITERIA_UNIQUE instead.
        return null;
    }

    @Override
    public int delete(ChatMessageDataObj dataObject) {
        if (dataObject != null) {
            // Each value is passed as its decimal string, so only a row with the same four values
            // is deleted; a null object deletes nothing and returns 0.
            return delete(CRITERIA_UNIQUE, new String[]{String.valueOf(dataObject.getClientSeq()),
                    String.valueOf(dataObject.getSeq()), String.valueOf(dataObject.getTarget()), String.valueOf(dataObject.getSender()),});
        }
        return 0;
    }

    @Override
    public int update(ChatMessageDataObj dataObject) {
        if (dataObject != null) {
            // Writes every column of the object into the row matched by the same four values; a
            // null object returns 0 without touching the database.
            return update(dataObject.toContentValues(), CRITERIA_UNIQUE, new String[]{String.valueOf(dataObject.getClientSeq()),
                    String.valueOf(dataObject.getSeq()), String.valueOf(dataObject.getTarget()), String.valueOf(dataObject.getSender()),});
        }
        return 0;
    }

    @Override
    public int bulkInsert(ContentValues[] values, boolean notify) {
        // Returns how many entries became rows; null or empty input returns 0 at once, with no
        // lock taken and no event posted.
        int insertedCount = 0;
        if (values != null && values.length > 0) {
            // Sized at 1.5 times the batch so that, with HashMap's 0.75 load factor, n entries fit
            // without resizing: 10 values give capacity 15, rounded up to 16, threshold 12.
            Map<String, ContentValues> contentValuesMap = new HashMap<>((int) (values.length * 1.5));
            List<ChatMessageDataObj> changedList = new ArrayList<>(values.length);
            Set<Long> changedTarget = new HashSet<>((int) (values.length * 1.5));
            LongSparseArray<Integer> targetUnreadCountMap = new LongSparseArray<>((int) (values.length * 1.5));
            // key:clientSeq+seq+target+sender
            for (ContentValues cv : values) {
                // A missing target reads as 0, so it is dropped below along with the non-positive
                // ones.
                long target = cv.getAsLong("target") == null ? 0 : cv.getAsLong("target");
                if (target > 0) {
                    // The "_" separators make this string concatenation and keep the values apart.
                    // For example, clientSeq 5, seq 7, target 9, sender 3 gives the key "5_7_9_3". A
                    // later value with the same key replaces an earlier one, so only the last
                    // duplicate in a batch is inserted.
                    contentValuesMap.put(cv.getAsLong("clientSeq") + "_"
                            + cv.getAsLong("seq") + "_" + target
                            + "_" + cv.getAsLong("sender"), cv);
                } else {
                    MyLog.e("abandon insert chatmessage, target<=0, clientSeq=" + cv.getAsString("clientSeq"));
                }
            }

            // All rows go to the first table the helper declares.
            String tableName = getDatabaseHelper().getFirstTableProperty().getTableName();
            try {
                // The write lock is released in the outer finally, so it is freed even when the
                // transaction throws.
                getDatabaseHelper().tryLockWrite();

                SQLiteDatabase db = getWritableDatabase();
                Collection<ContentValues> insertValues = contentValuesMap.values();
                // One transaction covers the whole deduplicated batch, and it commits only if the
                // loop reaches setTransactionSuccessful.
                db.beginTransaction();
                try {
                    long rowId;
                    for (ContentValues entry : insertValues) {
                        // 对于收到的信息，如果存在则不作处理，不存在则插入。
                        // 对于要发的信息，如果存在会替换，不存在则插入。
                        // 对于邀请类型信息，如果存在会替换，不存在则插入
                        try {
                            // With CONFLICT_IGNORE an existing conflicting row is kept and -1
                            // comes back, so the entry is not counted; CONFLICT_REPLACE removes
                            // the conflicting row and inserts the new one under a new row id, so
                            // it is counted.
                            if (isInboundMsg(entry) && !isNeedUpdateMsg(entry)) {
                                rowId = db.insertWithOnConflict(tableName, null, entry, SQLiteDatabase.CONFLICT_IGNORE);
                            } else {
                                rowId = db.insertWithOnConflict(tableName, null, entry, SQLiteDatabase.CONFLICT_REPLACE);
                            }
                            MyLog.v("chatmessagedao bulkinsert, tableName=" + tableName + ", rowId=" + rowId);
                        } catch (SQLException e) {
                            // A failing entry is logged and skipped; the loop goes on, and the
                            // rest of the batch can still commit.
                            rowId = 0;
                            MyLog.e(e);
                        }

                        // rowId > 0 means the row was inserted
                        if (rowId > 0) {
                            insertedCount++;
                            ChatMessageDataObj messageDataObj = new ChatMessageDataObj(entry);
                            changedList.add(messageDataObj);
                            changedTarget.add(messageDataObj.getTarget());
                            // Only rows that are unread and marked as affecting the unread count
                            // are tallied per target: three such rows for target 9 and one read
                            // row give 9 → 3.
                            if (ChatMessageReadStatusEnum.isUnread(messageDataObj.getReadStatus())
                                    && ImpactUnreadValueEnum.isImpactUnread(messageDataObj.getImpactUnread())) {
                                // The null default tells a first hit from an existing count, so
                                // the first row stores 1 and each later row adds one.
                                Integer count = targetUnreadCountMap.get(messageDataObj.getTarget(), null);
                                if (count != null) {
                                    targetUnreadCountMap.put(messageDataObj.getTarget(), count + 1);
                                } else {
                                    targetUnreadCountMap.put(messageDataObj.getTarget(), 1);
                                }
                            }
                        }
                    }
                    // Any exception other than SQLException skips this line, so endTransaction
                    // rolls back the whole batch, and nothing is counted or reported.
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    MyLog.e(e);
                    // Every result is reset so that the return value and the event match the
                    // rolled-back database.
                    insertedCount = 0;
                    changedList.clear();
                    changedTarget.clear();
                    targetUnreadCountMap.clear();
                } finally {
                    // endTransaction commits if setTransactionSuccessful ran and rolls back
                    // otherwise.
                    db.endTransaction();
                }
            } finally {
                getDatabaseHelper().tryUnlockWrite();
            }

            MyLog.v(tableName + String.format(", bulkInsert() insert %s data", insertedCount));
            // With notify, the event is posted even when nothing was inserted, with empty lists; 1
            // is this method's change code, update posts 2 and delete 3.
            if (notify) {
                ChatMessageDatabaseChangedEvent messageDatabaseChangedEvent = new ChatMessageDatabaseChangedEvent(1, getTargetType());
                messageDatabaseChangedEvent.setChangedMessageList(toChatMessages(changedList));
                messageDatabaseChangedEvent.setChangedTargetSet(changedTarget == null ? null : new HashSet<>(changedTarget));
                // The unread map is handed over as is, while the target set is copied.
                messageDatabaseChangedEvent.setTargetUnreadCountMap(targetUnreadCountMap);
                EventBusProxy.post(messageDatabaseChangedEvent);
            }
        }
        return insertedCount;
    }

    @Deprecated
    @Override
    public int update(ContentValues values, String where, String[] whereArgs, boolean notify) {
        List<ChatMessageDataObj> changedList = null;
        Set<Long> changedTarget = null;
        if (notify) {
            changedList = queryList(where, whereArgs, null, null, null, null);
            if (changedList != null && !changedList.isEmpty()) {
                changedTarget = new HashSet<>((int) (changedList.size() * 1.5));
                for (int i = 0; i < changedList.size(); i++) {
                    changedList.get(i).updateByContentValues(values);
                    changedTarget.add(changedList.get(i).getTarget());
                }
            }
        }

        int updateCnt;
        try {
            getDatabaseHelper().tryLockWrite();
            String tableName = getDatabaseHelper().getFirstTableProperty().getTableName();
            updateCnt = getWritableDatabase().updateWithOnConflict(tableName, values, where, whereArgs, SQLiteDatabase.CONFLICT_REPLACE);

            MyLog.v(tableName + String.format(", update chat %s data", updateCnt));
        } finally {
            getDatabaseHelper().tryUnlockWrite();
        }

        // No event is posted when no row changed or notify is off.
        if (updateCnt > 0 && notify) {
            ChatMessageDatabaseChangedEvent messageDatabaseChangedEvent = new ChatMessageDatabaseChangedEvent(2, getTargetType());
            messageDatabaseChangedEvent.setChangedTargetSet(changedTarget == null ? null : new HashSet<>(changedTarget));
            messageDatabaseChangedEvent.setChangedMessageList(toChatMessages(changedList));
            EventBusProxy.post(messageDatabaseChangedEvent);
        }
        return updateCnt;
    }

    /**
     * Type code copied into every change event so listeners can tell the message tables apart: the
     * single-chat DAO returns 0 and the multi-chat DAO returns 1.
     */
    protected abstract int getTargetType();

    @Override
    public int delete(String where, String[] whereArgs, boolean notify) {
        // Rows are read before deletion because they can no longer be queried afterwards; the
        // event carries them as they were, and it is posted only if at least one row was deleted.
        List<ChatMessageDataObj> changedList = null;
        Set<Long> changedTarget = null;
        if (notify) {
            changedList = queryList(where, whereArgs, null, null, null, null);
            if (changedList != null && !changedList.isEmpty()) {
                changedTarget = new HashSet<>((int) (changedList.size() * 1.5));
                for (int i = 0; i < changedList.size(); i++) {
                    changedTarget.add(changedList.get(i).getTarget());
                }
            }
        }

        int deleteCnt;
        try {
            getDatabaseHelper().tryLockWrite();

            String tableName = getDatabaseHelper().getFirstTableProperty().getTableName();
            deleteCnt = getWritableDatabase().delete(tableName, where, whereArgs);

            MyLog.v(tableName + String.format(", delete chat %s data", deleteCnt));
        } finally {
            getDatabaseHelper().tryUnlockWrite();
        }

        if (deleteCnt > 0 && notify) {
            ChatMessageDatabaseChangedEvent messageDatabaseChangedEvent = new ChatMessageDatabaseChangedEvent(3, getTargetType());
            messageDatabaseChangedEvent.setChangedTargetSet(changedTarget == null ? null : new HashSet<>(changedTarget));
            messageDatabaseChangedEvent.setChangedMessageList(toChatMessages(changedList));
            EventBusProxy.post(messageDatabaseChangedEvent);
        }
        return deleteCnt;
    }

    private static boolean isInboundMsg(ContentValues values) {
        // Inbound means the sender is not the current account.
        return !MyAccountManager.getInstance().isMe(values.getAsLong("sender"));
    }

    private static boolean isNeedUpdateMsg(ContentValues values) {
        // Reached only for inbound entries, because of the short-circuit && in bulkInsert; msgType
        // must be present there, since a null fails unboxing and the outer catch rolls back the
        // whole batch.
        int msgType = values.getAsInteger("msgType");
        return ChatMessageTypeEnum.isTypeGroupA(msgType) || ChatMessageTypeEnum.isTravelInviteMsg(msgType)
                || ChatMessageTypeEnum.isTravelInfoMsg(msgType);
    }

    /**
     * Subclasses close their database here.
     */
    public abstract void cleanup();

    /**
     * The changed rows as the messages the change event carries: each row copied column by column
     * (sender and content copied by name, the rest through the shared columns). A null list stays null.
     */
    private static List<com.kwai.sogame.subbus.chat.data.ChatMessage> toChatMessages(List<ChatMessageDataObj> rows) {
        if (rows == null) {
            return null;
        }
        List<com.kwai.sogame.subbus.chat.data.ChatMessage> messages = new ArrayList<>(rows.size());
        for (ChatMessageDataObj row : rows) {
            // The row id becomes the message id; the other fields come from the row's content
            // values.
            com.kwai.sogame.subbus.chat.data.ChatMessage message = new com.kwai.sogame.subbus.chat.data.ChatMessage(row.getId());
            message.updateFromValues(row.toContentValues());
            // The two columns the row names differently.
            message.setFromUid(row.getSender());
            message.setContentBytes(row.getContent());
            messages.add(message);
        }
        return messages;
    }

    /** The largest _id stored in this table; 0 when it is empty. */
    public long getMaxId() {
        Cursor cursor = queryCursor(new String[]{"MAX(_id)"}, null, null, null, null, null, null);
        try {
            // A null cursor, or one with no rows, gives 0.
            return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        } finally {
            // The cursor is closed on every path, including the early return of a value.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
