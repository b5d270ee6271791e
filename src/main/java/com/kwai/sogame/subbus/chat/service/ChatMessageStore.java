package com.kwai.sogame.subbus.chat.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.kuaishou.im.game.message.nano.ImGameMessage;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.combus.event.ChatMessageDatabaseChangedEvent;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.data.GameInviteData;
import com.kwai.sogame.subbus.chat.enums.ChatMessageTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * The local store of chat messages: one SQLite table whose rows are the columns of
 * {@link com.kwai.sogame.subbus.chat.cache.model.ChatMessage}. Ids and client seqs come from one
 * increasing generator, so a new message always sorts after the ones before it.
 */
public class ChatMessageStore {

    private static final String DB_NAME = "chat_message_store.db";
    private static final int DB_VERSION = 3;
    private static final String DRAFT_TABLE = "chat_draft";
    private static final String TABLE = "chat_message";

    private static final int READ = 0;
    private static final int UNREAD = 1;
    /** Acknowledged by the server (a new outgoing message is 2 until then). */
    private static final int OUTBOUND_SENT = 0;

    private static volatile ChatMessageStore sInstance;
    private static long sLastId;

    private final SQLiteOpenHelper helper;

    private ChatMessageStore(Context context) {
        helper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " ("
                        + "_id INTEGER PRIMARY KEY, seq INTEGER, clientSeq INTEGER, target INTEGER, "
                        + "targetType INTEGER, fromUid INTEGER, toUid INTEGER, msgType INTEGER, "
                        + "serverType INTEGER, contentType INTEGER, content BLOB, text TEXT, sentTime INTEGER, "
                        + "readStatus INTEGER, outboundStatus INTEGER, impactUnread INTEGER, "
                        + "targetReadStatus INTEGER, attachmentList TEXT)");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_chat_message_target ON " + TABLE
                        + " (target, targetType, seq)");
                createDraftTable(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                createDraftTable(db);
                if (oldVersion < 3) {
                    db.execSQL("ALTER TABLE " + TABLE + " ADD COLUMN attachmentList TEXT");
                }
            }
        };
    }

    private static void createDraftTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + DRAFT_TABLE + " (target INTEGER, targetType INTEGER, "
                + "text TEXT, draftTime INTEGER, PRIMARY KEY (target, targetType))");
    }

    public static ChatMessageStore getInstance() {
        if (sInstance == null) {
            synchronized (ChatMessageStore.class) {
                if (sInstance == null) {
                    sInstance = new ChatMessageStore(AppContext.getContext());
                }
            }
        }
        return sInstance;
    }

    /** A new local id: the current time in ms, raised past the last id handed out. */
    public static synchronized long generateId() {
        long id = System.currentTimeMillis();
        if (id <= sLastId) {
            id = sLastId + 1;
        }
        sLastId = id;
        return id;
    }

    public static long generateClientSeq() {
        return generateId();
    }

    public static long nextId() {
        return generateId();
    }

    /** Inserts or replaces the message and tells the screens; returns its id, or -1 when it was not written. */
    public static long saveMessage(com.kwai.sogame.subbus.chat.cache.model.ChatMessage message, int targetType) {
        long id = write(message, targetType);
        if (id >= 0) {
            notifyChanged(ChatMessageDatabaseChangedEvent.EVENT_TYPE_INSERT, targetType, java.util.Collections.singletonList(message));
        }
        return id;
    }

    /**
     * Inserts or replaces the message, as the message database does: a message already stored under
     * the same sender and client seq keeps its row; one that another user sent stays as it is (a
     * push or pull of it again is not written, -1), unless it is an invite, whose state changes, or
     * a recalled message, which becomes its notice (type 7).
     */
    private static long write(com.kwai.sogame.subbus.chat.cache.model.ChatMessage message, int targetType) {
        if (message == null) {
            return -1;
        }
        message.setTargetType(targetType);
        List<ChatMessage> stored = message.getClientSeq() == 0 ? java.util.Collections.<ChatMessage>emptyList()
                : query("target=? AND targetType=? AND fromUid=? AND clientSeq=?", new String[]{String.valueOf(message.getTarget()),
                String.valueOf(targetType), String.valueOf(message.getFromUid()), String.valueOf(message.getClientSeq())}, null, "1");
        if (!stored.isEmpty()) {
            int type = message.getMsgType();
            if (message.isReceived() && !ChatMessageTypeEnum.isTypeGroupA(type) && !ChatMessageTypeEnum.isTravelInviteMsg(type)
                    && !ChatMessageTypeEnum.isTravelInfoMsg(type) && !ChatMessageTypeEnum.isType7(type)) {
                return -1;
            }
            message.setId(stored.get(0).getId());
        } else if (message.getId() < 0) {
            message.setId(generateId());
        }
        long row = getInstance().helper.getWritableDatabase().insertWithOnConflict(TABLE, null,
                message.toValues(), SQLiteDatabase.CONFLICT_REPLACE);
        return row < 0 ? -1 : message.getId();
    }

    public static void saveMessages(List<? extends com.kwai.sogame.subbus.chat.cache.model.ChatMessage> messages,
                                    int targetType) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        List<com.kwai.sogame.subbus.chat.cache.model.ChatMessage> written = new ArrayList<>(messages.size());
        SQLiteDatabase db = getInstance().helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (com.kwai.sogame.subbus.chat.cache.model.ChatMessage message : messages) {
                if (write(message, targetType) >= 0) {
                    written.add(message);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        notifyChanged(ChatMessageDatabaseChangedEvent.EVENT_TYPE_INSERT, targetType, written);
    }

    /**
     * Tells the screens what changed, as the message database does: the messages (read back from their
     * rows), their targets and, for an insert, how many unread ones each target got.
     */
    private static void notifyChanged(int eventType, int targetType,
                                      List<? extends com.kwai.sogame.subbus.chat.cache.model.ChatMessage> messages) {
        List<ChatMessage> changed = new ArrayList<>(messages.size());
        java.util.HashSet<Long> targets = new java.util.HashSet<>();
        java.util.HashSet<Long> ids = new java.util.HashSet<>();
        android.util.LongSparseArray<Integer> unread = new android.util.LongSparseArray<>();
        for (com.kwai.sogame.subbus.chat.cache.model.ChatMessage message : messages) {
            ChatMessage row = message == null ? null : (ChatMessage) loadMessage(message.getId(), targetType);
            if (row == null || !ids.add(row.getId())) {
                continue;
            }
            changed.add(row);
            targets.add(row.getTarget());
            if (row.isReceived() && row.getReadStatus() == UNREAD && row.getImpactUnread() == 1) {
                unread.put(row.getTarget(), unread.get(row.getTarget(), 0) + 1);
            }
        }
        if (changed.isEmpty()) {
            return;
        }
        ChatMessageDatabaseChangedEvent event = new ChatMessageDatabaseChangedEvent(eventType, targetType);
        event.setChangedMessageList(changed);
        event.setChangedTargetSet(targets);
        event.setTargetUnreadCountMap(unread);
        EventBusUtils.post(event);
    }

    /** Tells the screens of the rows that an update changed. */
    private static void notifyUpdated(int targetType, String selection, String[] args) {
        notifyChanged(ChatMessageDatabaseChangedEvent.EVENT_TYPE_UPDATE, targetType, query(selection, args, null, null));
    }

    /**
     * Writes the message back to its row, which is found by the message's id, and tells the screens;
     * the second value that callers pass is not needed to find it.
     */
    public static boolean updateMessage(com.kwai.sogame.subbus.chat.cache.model.ChatMessage message, long unused) {
        if (message == null || message.getId() < 0) {
            return false;
        }
        String[] args = new String[]{String.valueOf(message.getId())};
        boolean changed = getInstance().helper.getWritableDatabase().update(TABLE, message.toValues(), "_id=?", args) > 0;
        if (changed) {
            notifyUpdated(message.getTargetType(), "_id=?", args);
        }
        return changed;
    }

    public static com.kwai.sogame.subbus.chat.cache.model.ChatMessage loadMessage(long id, int targetType) {
        List<ChatMessage> list = query("_id=?", new String[]{String.valueOf(id)}, null, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /** The messages of one sender with the given client seq and seq. */
    /** The newest limit messages of a conversation, newest first. */
    public static List<ChatMessage> loadPage(long target, int targetType, int limit) {
        return query("target=? AND targetType=?",
                new String[]{String.valueOf(target), String.valueOf(targetType)},
                "seq DESC, _id DESC", String.valueOf(limit));
    }

    public static List<ChatMessage> queryMessages(long fromUid, long clientSeq, long seq) {
        return query("fromUid=? AND clientSeq=? AND seq=?",
                new String[]{String.valueOf(fromUid), String.valueOf(clientSeq), String.valueOf(seq)},
                "seq DESC, _id DESC", null);
    }

    /** Marks an audio message as heard (read) or not heard. */
    /**
     * The unsent text of a conversation, one a target: returned as a draft message (text, draft
     * time as sent time, outbound status 1), or null when there is none.
     */
    public static ChatMessage loadDraft(long target, int targetType) {
        Cursor cursor = getInstance().helper.getReadableDatabase().query(DRAFT_TABLE, new String[]{"text", "draftTime"},
                "target=? AND targetType=?", new String[]{String.valueOf(target), String.valueOf(targetType)},
                null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            ChatMessage draft = new ChatMessage(-1L);
            draft.setTargetId(target);
            draft.setTargetType(targetType);
            draft.setMsgType(1);
            draft.setOutboundStatus(1);
            draft.setText(cursor.getString(0));
            draft.setSentTime(cursor.getLong(1));
            return draft;
        } finally {
            cursor.close();
        }
    }

    public static void saveDraft(String text, long draftTime, long target, int targetType) {
        ContentValues values = new ContentValues();
        values.put("target", target);
        values.put("targetType", targetType);
        values.put("text", text);
        values.put("draftTime", draftTime);
        getInstance().helper.getWritableDatabase().insertWithOnConflict(DRAFT_TABLE, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static void deleteDraft(long target, int targetType) {
        getInstance().helper.getWritableDatabase().delete(DRAFT_TABLE, "target=? AND targetType=?",
                new String[]{String.valueOf(target), String.valueOf(targetType)});
    }

    /** Deletes the local copy of a message by its client seq; returns the rows removed. */
    public static int deleteByClientSeq(long target, int targetType, long clientSeq) {
        return getInstance().helper.getWritableDatabase().delete(TABLE, "target=? AND targetType=? AND clientSeq=?",
                new String[]{String.valueOf(target), String.valueOf(targetType), String.valueOf(clientSeq)});
    }

    public static boolean markHeard(long msgId, int targetType, boolean heard) {
        ContentValues values = new ContentValues();
        values.put("readStatus", heard ? READ : UNREAD);
        return getInstance().helper.getWritableDatabase().update(TABLE, values, "_id=? AND targetType=?",
                new String[]{String.valueOf(msgId), String.valueOf(targetType)}) > 0;
    }

    /** The peer has read up to readSeq: the own sent messages up to it become read by the target. */
    public static boolean updateReadState(long target, int targetType, long readSeq, boolean notify) {
        ContentValues values = new ContentValues();
        values.put("targetReadStatus", READ);
        String selection = "target=? AND targetType=? AND fromUid=? AND seq<=?";
        String[] args = new String[]{String.valueOf(target), String.valueOf(targetType),
                        String.valueOf(AccountManager.getInstance().getUserId()), String.valueOf(readSeq)};
        boolean changed = getInstance().helper.getWritableDatabase().update(TABLE, values, selection, args) > 0;
        if (changed && notify) {
            notifyUpdated(targetType, selection, args);
        }
        return changed;
    }

    /** The own user has read up to readSeq: the received messages up to it become read. */
    public static boolean updateLocalRead(long target, int targetType, long readSeq, long unreadCount) {
        ContentValues values = new ContentValues();
        values.put("readStatus", READ);
        String selection = "target=? AND targetType=? AND fromUid<>? AND seq<=?";
        String[] args = new String[]{String.valueOf(target), String.valueOf(targetType),
                        String.valueOf(AccountManager.getInstance().getUserId()), String.valueOf(readSeq)};
        boolean changed = getInstance().helper.getWritableDatabase().update(TABLE, values, selection, args) > 0;
        if (changed) {
            notifyUpdated(targetType, selection, args);
        }
        return changed;
    }

    /** The server acknowledged a sent message: it takes the server seq and time and counts as sent. */
    public static boolean updateSentMessage(long target, int targetType, long clientSeq, long seq, long sentTime) {
        ContentValues values = new ContentValues();
        values.put("seq", seq);
        values.put("sentTime", sentTime);
        values.put("outboundStatus", OUTBOUND_SENT);
        String selection = "target=? AND targetType=? AND clientSeq=?";
        String[] args = new String[]{String.valueOf(target), String.valueOf(targetType), String.valueOf(clientSeq)};
        boolean changed = getInstance().helper.getWritableDatabase().update(TABLE, values, selection, args) > 0;
        if (changed) {
            notifyUpdated(targetType, selection, args);
        }
        return changed;
    }

    /** Counts the unread received messages of a target that count toward the unread number. */
    public static int refreshUnread(long target, int targetType) {
        Cursor cursor = getInstance().helper.getReadableDatabase().rawQuery(
                "SELECT COUNT(*) FROM " + TABLE + " WHERE target=? AND targetType=? AND fromUid<>? AND readStatus=? AND impactUnread=?",
                new String[]{String.valueOf(target), String.valueOf(targetType),
                        String.valueOf(AccountManager.getInstance().getUserId()), String.valueOf(UNREAD), "1"});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** The latest game invite of a conversation for the game. */
    public static ChatMessage findInviteMessageForEntry(long target, int targetType, String gameId) {
        for (ChatMessage message : query("target=? AND targetType=? AND msgType IN (8,10,14,17)",
                new String[]{String.valueOf(target), String.valueOf(targetType)}, "seq DESC, _id DESC", null)) {
            GameInviteData data = parseInvite(message);
            if (data != null && equal(gameId, data.getGameId())) {
                return message;
            }
        }
        return null;
    }

    /** The latest game invite of the conversation with the other user for the room and game. */
    public static ChatMessage findInviteMessage(long target, String roomId, String gameId, int inviteType) {
        for (ChatMessage message : query("target=? AND msgType IN (8,10,14,17)",
                new String[]{String.valueOf(target)}, "seq DESC, _id DESC", null)) {
            GameInviteData data = parseInvite(message);
            if (data != null && equal(roomId, data.getRoomId()) && equal(gameId, data.getGameId())) {
                return message;
            }
        }
        return null;
    }

    /** The latest team game invite of a conversation for the team and game. */
    public static ChatMessage findTeamInviteMessage(long target, String teamId, String gameId) {
        for (ChatMessage message : query("target=? AND msgType IN (8,10,14,17)",
                new String[]{String.valueOf(target)}, "seq DESC, _id DESC", null)) {
            GameInviteData data = parseInvite(message);
            if (data != null && equal(teamId, data.getTeamId()) && equal(gameId, data.getGameId())) {
                return message;
            }
        }
        return null;
    }

    private static GameInviteData parseInvite(ChatMessage message) {
        try {
            return new GameInviteData(ImGameMessage.GameInviteMessage.parseFrom(message.getContentBytes()));
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    private static List<ChatMessage> query(String selection, String[] args, String orderBy, String limit) {
        List<ChatMessage> list = new ArrayList<>();
        Cursor cursor = getInstance().helper.getReadableDatabase().query(TABLE, null, selection, args,
                null, null, orderBy, limit);
        try {
            while (cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                android.database.DatabaseUtils.cursorRowToContentValues(cursor, values);
                values.put("content", cursor.getBlob(cursor.getColumnIndex("content")));
                com.kwai.sogame.subbus.chat.cache.model.ChatMessage row =
                        new com.kwai.sogame.subbus.chat.cache.model.ChatMessage();
                row.updateFromValues(values);
                list.add(new ChatMessage(row));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
