/*
 * Singleton DAO for conversation rows, which are identified by the pair target and targetType. The
 * logical key list and the single-object delete and update all use that pair, so one target can
 * hold one conversation per type. It uses its own database helper with the application context,
 * and cleanup closes its database.
 */
package com.kwai.sogame.subbus.chat.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mydao.CommonDaoImpl;
import com.kwai.sogame.subbus.chat.db.dataobj.ConversationDataObj;
import com.kwai.sogame.subbus.chat.db.dbhelper.ConversationDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话数据库dao
 *
 */
public class ConversationDao extends CommonDaoImpl<ConversationDataObj> {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ConversationDao sInstance;

    public static final String CRITERIA_TARGET_AND_TYPE = "target =? AND targetType =? ";

    /**
     * The unlocked check skips synchronization once the instance exists; the second check inside
     * the lock stops two racing threads from each building one.
     */
    public static ConversationDao getInstance() {
        if (sInstance == null) {
            synchronized (ConversationDao.class) {
                if (sInstance == null) {
                    sInstance = new ConversationDao();
                }
            }
        }
        return sInstance;
    }

    private ConversationDao() {
        super(new ConversationDatabaseHelper(), GlobalData.app());
    }

    @Override
    public int delete(ConversationDataObj dataObject) {
        if (dataObject != null) {
            // target and targetType are passed as strings in the order of the criteria; a null
            // object returns 0 and touches nothing.
            return delete(CRITERIA_TARGET_AND_TYPE, new String[]{String.valueOf(dataObject.getTarget()), String.valueOf(dataObject.getTargetType())});
        }
        return 0;
    }

    @Override
    public int update(ConversationDataObj dataObject) {
        if (dataObject != null) {
            return update(dataObject.toContentValues(), CRITERIA_TARGET_AND_TYPE,
                    new String[]{String.valueOf(dataObject.getTarget()), String.valueOf(dataObject.getTargetType())});
        }
        return 0;
    }

    @Override
    protected List<String> getLogicalPrimaryKeyColunmName() {
        // Declares target plus targetType as the logical key, the same pair that delete and update
        // match on.
        List<String> list = new ArrayList<>();
        list.add("target");
        list.add("targetType");
        return list;
    }

    @Override
    protected ConversationDataObj getDataObject(Cursor cursor) {
        return new ConversationDataObj(cursor);
    }

    @Override
    protected ConversationDataObj getDataObject(ContentValues values) {
        return new ConversationDataObj(values);
    }

    public void cleanup() {
        // sInstance is not reset, so getInstance still returns this same instance afterwards.
        closeDB();
    }
}
