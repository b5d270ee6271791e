/*
 * Singleton message DAO for multi-chat, built on its own database helper and the application
 * context. Its change events carry target type 1, and bulk insert, update, delete and notification
 * all come from ChatMessageDao.
 */
package com.kwai.sogame.subbus.chat.db.dao;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.sogame.subbus.chat.db.dbhelper.MultiChatMessageDatabaseHelper;

public class MultiChatMessageDao extends ChatMessageDao {
    private static volatile MultiChatMessageDao sInstance;

    public static MultiChatMessageDao getInstance() {
        if (sInstance == null) {
            synchronized (MultiChatMessageDao.class) {
                if (sInstance == null) {
                    sInstance = new MultiChatMessageDao();
                }
            }
        }
        return sInstance;
    }

    private MultiChatMessageDao() {
        super(new MultiChatMessageDatabaseHelper(), GlobalData.app());
    }

    @Override
    public void cleanup() {
        closeDB();
    }

    @Override
    protected int getTargetType() {
        return 1;
    }
}
