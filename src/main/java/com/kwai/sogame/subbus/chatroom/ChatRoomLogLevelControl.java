/*
 * Returns the chat room log-level control name, switching its debug logging on first if off, so
 * every call leaves it enabled.
 */
package com.kwai.sogame.subbus.chatroom;

import com.kwai.chat.components.mylogger.LogLevelControlManager;

public class ChatRoomLogLevelControl {

    private static final String NAME = "log_control_chatroom";

    public static String getName(){
        if(!LogLevelControlManager.getLogLevelControl(NAME).enableDebugLog()){
            LogLevelControlManager.getLogLevelControl(NAME).setEnableDebugLog(true);
        }
        return NAME;
    }
}
