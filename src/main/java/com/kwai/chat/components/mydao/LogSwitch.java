package com.kwai.chat.components.mydao;

import com.kwai.chat.components.mylogger.ILogLevelControl;
import com.kwai.chat.components.mylogger.LogLevelControlManager;

/**
 * The log switches of the database layer: debug logs start off, warn and error logs on.
 */
public final class LogSwitch {

    public static final String NAME = "log_level_control_mydao";

    private static ILogLevelControl control() {
        return LogLevelControlManager.getLogLevelControl(NAME);
    }

    public static boolean isDebugEnabled() {
        return control().enableDebugLog();
    }

    public static boolean isTraceEnabled() {
        return control().enableDebugLog();
    }

    public static boolean isEnabled() {
        return control().enableDebugLog();
    }

    public static boolean isOn() {
        return control().enableDebugLog();
    }

    public static boolean isWarnEnabled() {
        return control().enableWarnLog();
    }

    public static boolean isErrorEnabled() {
        return control().enableErrorLog();
    }
}
