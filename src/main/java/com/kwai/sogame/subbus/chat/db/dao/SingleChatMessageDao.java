/*
 * Singleton message DAO for one-to-one chat, using its own database helper and the application
 * context. Its change events carry target type 0, which separates them from multi-chat events, and
 * every other behaviour comes from ChatMessageDao.
 */
package com.kwai.sogame.subbus.chat.db.dao;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.sogame.subbus.chat.db.dbhelper.SingleChatMessageDatabaseHelper;

public class SingleChatMessageDao extends ChatMessageDao {
    private static volatile SingleChatMessageDao sInstance;

    public static SingleChatMessageDao getInstance() {
        if (sInstance == null) {
            synchronized (SingleChatMessageDao.class) {
                if (sInstance == null) {
                    sInstance = new SingleChatMessageDao();
                }
            }
        }
        return sInstance;
    }

    private SingleChatMessageDao() {
        super(new SingleChatMessageDatabaseHelper(), GlobalData.app());
    }

    @Override
    public void cleanup() {
        closeDB();
    }

    @Override
    protected int getTargetType() {
        return 0;
    }
}
