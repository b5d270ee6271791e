/*
 * Supplies the log-control name for feed logging and, on every call, switches debug logging on for
 * that name if it is off.
 */
package com.kwai.sogame.subbus.feed;

import com.kwai.chat.components.mylogger.LogLevelControlManager;

public class FeedLogLevelControl {

    private static final String NAME = "log_control_feed";

    public static String getName() {
        if(!LogLevelControlManager.getLogLevelControl(NAME).enableDebugLog()) {
            LogLevelControlManager.getLogLevelControl(NAME).setEnableDebugLog(true);
        }
        return NAME;
    }
}
