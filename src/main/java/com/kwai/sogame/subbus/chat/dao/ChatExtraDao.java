/*
 * Singleton DAO for GreetingRecord rows in ShortcutTipsDatabase, built on BaseDao. It is created
 * lazily with the application context.
 */
package com.kwai.sogame.subbus.chat.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.mydao.BaseDao;
import com.kwai.sogame.subbus.chat.cache.GreetingRecord;
import com.kwai.sogame.subbus.chat.database.ShortcutTipsDatabase;

import java.util.List;

public class ChatExtraDao extends BaseDao<GreetingRecord> {

    private static volatile ChatExtraDao instance;

    @Override
    protected GreetingRecord createFromValues(ContentValues values) {
        return fromValues(values);
    }

    @Override
    protected GreetingRecord createFromCursor(Cursor cursor) {
        return fromCursor(cursor);
    }


    /**
     * Double-checked locking on the volatile field creates one instance, even when the first calls
     * race on several threads.
     */
    public static ChatExtraDao getInstance() {
        if (instance == null) {
            synchronized (ChatExtraDao.class) {
                if (instance == null) {
                    instance = new ChatExtraDao();
                }
            }
        }
        return instance;
    }

    private ChatExtraDao() {
        super(new ShortcutTipsDatabase(), AppContext.getContext());
    }

    protected GreetingRecord fromValues(ContentValues values) {
        return new GreetingRecord(values);
    }

    protected GreetingRecord fromCursor(Cursor cursor) {
        return new GreetingRecord(cursor);
    }

    /**
     * No unique columns are declared for this table.
     */
    @Override
    protected List<String> getUniqueColumns() {
        return null;
    }
}
