/*
 * Reads and sets the debug, warn and error log switches in LogLevelControlManager under one fixed
 * key. Every caller shares that one set of flags, and each setter changes what the matching getter
 * returns.
 */
package com.kwai.chat.kwailink.debug;

import com.kwai.chat.components.mylogger.LogLevelControlManager;

public class LinkMyLogLevelControl {
    public static final String NAME = "log_control_link_mylog";

    public static boolean enableDebugLog() {
        return LogLevelControlManager.enableDebugLog(NAME);
    }

    public static boolean enableWarnLog() {
        return LogLevelControlManager.enableWarnLog(NAME);
    }

    public static boolean enableErrorLog() {
        return LogLevelControlManager.enableErrorLog(NAME);
    }

    public static void setEnableDebugLog(boolean enable) {
        LogLevelControlManager.setEnableDebugLog(NAME, enable);
    }

    public static void setEnableErrorLog(boolean enable) {
        LogLevelControlManager.setEnableErrorLog(NAME, enable);
    }

    public static void setEnableWarnLog(boolean enable) {
        LogLevelControlManager.setEnableWarnLog(NAME, enable);
    }
}
