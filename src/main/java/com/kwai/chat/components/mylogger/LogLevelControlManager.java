package com.kwai.chat.components.mylogger;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The log level switches of each module, made on first use under the module's name.
 */
public class LogLevelControlManager {

    private static final ConcurrentHashMap<String, ILogLevelControl> controls = new ConcurrentHashMap<>();

    public static ILogLevelControl getLogLevelControl(String name) {
        ILogLevelControl control = controls.get(name);
        if (control == null) {
            controls.putIfAbsent(name, new LogLevelControlImpl(name));
            control = controls.get(name);
        }
        return control;
    }

    public static boolean enableDebugLog(String name) {
        return getLogLevelControl(name).enableDebugLog();
    }

    public static boolean enableWarnLog(String name) {
        return getLogLevelControl(name).enableWarnLog();
    }

    public static boolean enableErrorLog(String name) {
        return getLogLevelControl(name).enableErrorLog();
    }

    public static void setEnableDebugLog(String name, boolean enable) {
        getLogLevelControl(name).setEnableDebugLog(enable);
    }

    public static void setEnableWarnLog(String name, boolean enable) {
        getLogLevelControl(name).setEnableWarnLog(enable);
    }

    public static void setEnableErrorLog(String name, boolean enable) {
        getLogLevelControl(name).setEnableErrorLog(enable);
    }
}
