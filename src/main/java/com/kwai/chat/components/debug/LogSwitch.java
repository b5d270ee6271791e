package com.kwai.chat.components.debug;

import com.kwai.chat.components.mylogger.LogLevelControlManager;

/**
 * The log switches of a module by its control name; see {@link LogLevelControlManager}.
 */
public class LogSwitch {

    public static boolean isDebugEnabled(String name) {
        return LogLevelControlManager.enableDebugLog(name);
    }

    public static boolean isTraceEnabled(String name) {
        return LogLevelControlManager.enableDebugLog(name);
    }

    public static boolean isWarnEnabled(String name) {
        return LogLevelControlManager.enableWarnLog(name);
    }

    public static boolean isErrorEnabled(String name) {
        return LogLevelControlManager.enableErrorLog(name);
    }
}
