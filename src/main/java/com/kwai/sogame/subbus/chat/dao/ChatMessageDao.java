/*
 * Singleton DAO for chat messages in SingleChatMessageDatabase. It inherits all read and write
 * behavior from BaseChatMessageDao.
 */
package com.kwai.sogame.subbus.chat.dao;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.subbus.chat.database.SingleChatMessageDatabase;

public class ChatMessageDao extends BaseChatMessageDao {
    private static volatile ChatMessageDao instance;

    /**
     * The volatile field plus the second null check inside the lock let only one instance be
     * built.
     */
    public static ChatMessageDao getInstance() {
        if (instance == null) {
            synchronized (ChatMessageDao.class) {
                if (instance == null) {
                    instance = new ChatMessageDao();
                }
            }
        }
        return instance;
    }

    private ChatMessageDao() {
        super(new SingleChatMessageDatabase(), AppContext.getContext());
    }

    @Override
    protected int getTableType() {
        // Table type 0 is carried in every change event this DAO posts.
        return 0;
    }

}
