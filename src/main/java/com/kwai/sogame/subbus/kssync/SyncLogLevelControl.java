/*
 * Supplies the logger control name for sync logs, and on each call first turns on debug logging
 * for that control if it is off.
 */
package com.kwai.sogame.subbus.kssync;

import com.kwai.chat.components.mylogger.LogLevelControlManager;

public class SyncLogLevelControl {
    private static final String NAME = "log_control_sync";

    public static String getName() {
        if (!LogLevelControlManager.getLogLevelControl(NAME).enableDebugLog()) {
            LogLevelControlManager.getLogLevelControl(NAME).setEnableDebugLog(true);
        }
        return NAME;
    }
}
