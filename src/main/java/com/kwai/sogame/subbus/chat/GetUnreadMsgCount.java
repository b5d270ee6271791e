package com.kwai.sogame.subbus.chat;

import com.kwai.chat.components.modularization.ModAction;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.sogame.subbus.chat.cloud.ConversationManager;

import java.util.HashMap;

public class GetUnreadMsgCount implements ModAction{

    public static final String NAME = "GetUnreadMsgCount";

    /**
     * The map, the string and caller are all ignored. The current unread count goes back boxed as
     * an Integer in the result data, with result code 33024.
     */
    @Override
    public ModActionResult execute(HashMap<String, String> params, String requestUid, Object caller) {
        int unreadMsgCount = ConversationManager.getInstance().getTotalUnread();
        return new ModActionResult.Builder().
                setCode(33024).
                setData(Integer.valueOf(unreadMsgCount)).build();
    }

    @Override
    public String getActionName() {
        return NAME;
    }
}
