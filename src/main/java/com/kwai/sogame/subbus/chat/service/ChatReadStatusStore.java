package com.kwai.sogame.subbus.chat.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.subbus.chat.cache.ConversationData;
import com.kwai.sogame.subbus.chat.cloud.ChatSessionManager;
import com.kwai.sogame.subbus.chat.data.ChatConversation;

import java.util.ArrayList;
import java.util.List;

/**
 * The local store of the conversation list (one row a chat target): unread count, update time,
 * latest message, validity window and priority, the columns of
 * {@link com.kwai.sogame.subbus.chat.cache.ConversationData}. Rows are keyed by target and target
 * type.
 */
public class ChatReadStatusStore {

    private static final String DB_NAME = "chat_conversation_store.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "conversation";
    private static final String[] COLUMNS = {"target", "targetType", "unreadCount", "updatedTime", "latestMsg",
            "expireAt", "effectiveFrom", "priority"};

    private static volatile ChatReadStatusStore sInstance;

    private final SQLiteOpenHelper helper;

    private ChatReadStatusStore(Context context) {
        helper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (target INTEGER, targetType INTEGER, "
                        + "unreadCount INTEGER, updatedTime INTEGER, latestMsg TEXT, expireAt INTEGER, "
                        + "effectiveFrom INTEGER, priority INTEGER, PRIMARY KEY (target, targetType))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static ChatReadStatusStore getInstance() {
        if (sInstance == null) {
            synchronized (ChatReadStatusStore.class) {
                if (sInstance == null) {
                    sInstance = new ChatReadStatusStore(AppContext.getContext());
                }
            }
        }
        return sInstance;
    }

    /** The index of a column in the rows this store reads (see {@link #COLUMNS}), or -1. */
    public static int getColumnIndex(String column) {
        for (int i = 0; i < COLUMNS.length; i++) {
            if (COLUMNS[i].equals(column)) {
                return i;
            }
        }
        return -1;
    }

    /** Inserts or replaces the conversation's row. */
    public static void save(ConversationData conversation) {
        if (conversation == null || !conversation.hasTarget()) {
            return;
        }
        ContentValues values = conversation.toContentValues();
        getInstance().helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Stores the current unread state of the given targets as the session manager holds it. */
    public static void saveReadStatus(List<Long> targets, int targetType) {
        if (targets == null) {
            return;
        }
        for (Long target : targets) {
            if (target == null) {
                continue;
            }
            ChatConversation conversation = ChatSessionManager.getInstance().getConversation(target, targetType);
            if (conversation != null) {
                ContentValues values = new ContentValues();
                values.put("unreadCount", conversation.getUnreadCount());
                int updated = getInstance().helper.getWritableDatabase().update(TABLE, values,
                        "target=? AND targetType=?", new String[]{String.valueOf(target), String.valueOf(targetType)});
                if (updated == 0) {
                    save(conversation);
                }
            }
        }
    }

    public static void delete(long target, int targetType) {
        getInstance().helper.getWritableDatabase().delete(TABLE, "target=? AND targetType=?",
                new String[]{String.valueOf(target), String.valueOf(targetType)});
    }

    /** Every stored conversation. */
    public static List<ChatConversation> loadAll() {
        List<ChatConversation> list = new ArrayList<>();
        Cursor cursor = getInstance().helper.getReadableDatabase().query(TABLE, COLUMNS, null, null, null, null,
                "updatedTime DESC");
        try {
            while (cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, values);
                list.add(new ChatConversation(new ConversationData(values)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
