/*
 * Names the log-control key that gates this component's debug logging, as enqueue checks.
 */
package com.kwai.chat.components.mydownloadmanager;

public class MyDownloadManagerLogLevelControl {
    public static final String NAME = "log_control_mydownloadmanager";
}
