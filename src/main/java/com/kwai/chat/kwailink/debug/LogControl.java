/*
 * Thin static wrappers that read and set three switches (overall logging, console output and file
 * output) in TraceFlagRegistry, all stored under one shared key.
 */
package com.kwai.chat.kwailink.debug;

import com.kwai.chat.components.mylogger.TraceFlagRegistry;

public class LogControl {

    /**
     * The single key in TraceFlagRegistry that all six methods read and write.
     */
    public static final String LOG_TAG = "log_control_link_mylog";

    public static boolean isLogEnabled() {
        return TraceFlagRegistry.isTraceEnabled(LOG_TAG);
    }

    public static boolean isLogConsoleEnabled() {
        return TraceFlagRegistry.isConsoleEnabled(LOG_TAG);
    }

    public static boolean isLogFileEnabled() {
        return TraceFlagRegistry.isFileEnabled(LOG_TAG);
    }

    public static void setLogEnabled(boolean enabled) {
        TraceFlagRegistry.setTraceEnabled(LOG_TAG, enabled);
    }

    public static void setLogConsoleEnabled(boolean enabled) {
        TraceFlagRegistry.setConsoleEnabled(LOG_TAG, enabled);
    }

    public static void setLogFileEnabled(boolean enabled) {
        TraceFlagRegistry.setFileEnabled(LOG_TAG, enabled);
    }

}
