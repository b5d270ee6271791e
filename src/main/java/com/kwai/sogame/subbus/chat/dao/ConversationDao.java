/*
 * Singleton DAO for ConversationData rows in ConversationDatabase. Each conversation is identified
 * by its target and targetType, which are the declared unique columns and also the keys that
 * deleteByTarget matches on.
 */
package com.kwai.sogame.subbus.chat.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.mydao.MyDao;
import com.kwai.chat.components.mydao.MyRecord;
import com.kwai.sogame.subbus.chat.cache.ConversationData;
import com.kwai.sogame.subbus.chat.database.ConversationDatabase;

import java.util.ArrayList;
import java.util.List;

public class ConversationDao extends MyDao {

    private static volatile ConversationDao instance;

    @Override
    protected MyRecord createFromValues(ContentValues values) {
        return fromValues(values);
    }

    @Override
    protected MyRecord createFromCursor(Cursor cursor) {
        return fromCursor(cursor);
    }


    /**
     * Double-checked locking on the volatile field makes all callers share one lazily built
     * instance.
     */
    public static ConversationDao getInstance() {
        if (instance == null) {
            synchronized (ConversationDao.class) {
                if (instance == null) {
                    instance = new ConversationDao();
                }
            }
        }
        return instance;
    }

    private ConversationDao() {
        super(new ConversationDatabase(), AppContext.getContext());
    }

    protected ConversationData fromValues(ContentValues values) {
        return new ConversationData(values);
    }

    protected ConversationData fromCursor(Cursor cursor) {
        return new ConversationData(cursor);
    }

    /**
     * A null data returns 0 without touching the database. Otherwise rows must match both target
     * and targetType, so a conversation with the same target but another type is kept.
     */
    public int deleteByTarget(final ConversationData data) {
        if (data != null) {
            return deleteRows(data.toContentValues(),
                    "target =? AND targetType =? ",
                    new String[]{String.valueOf(data.getTarget()), String.valueOf(data.getTargetType())});
        }
        return 0;
    }

    /**
     * A new list is built on each call, naming the target and targetType columns as the
     * conversation's unique key.
     */
    @Override
    protected List<String> getUniqueColumns() {
        List<String> list = new ArrayList<>();
        list.add("target");
        list.add("targetType");
        return list;
    }
}
