/*
 * Each getName call switches off debug logging for the "log_control_chat" control if it is on,
 * then returns that control name.
 */
package com.kwai.sogame.subbus.chat;

import com.kwai.chat.components.mylogger.LogLevelControlManager;

public class ChatLogLevelControl {
    private static final String NAME = "log_control_chat";
    public static String getName() {
        // 关闭聊天模块的调试日志
        if (LogLevelControlManager.getLogLevelControl(NAME).enableDebugLog()) {
            LogLevelControlManager.getLogLevelControl(NAME).setEnableDebugLog(false);
        }
        return NAME;
    }

}
