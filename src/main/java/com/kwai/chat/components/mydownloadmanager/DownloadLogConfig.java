/*
 * Holds one constant, LOG_CONTROL_KEY, the key string for this module's log control.
 */
package com.kwai.chat.components.mydownloadmanager;

public class DownloadLogConfig {
    public static final String LOG_CONTROL_KEY = "log_control_mydownloadmanager";
}
