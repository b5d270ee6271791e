/*
 * Turns the sync log switch on if it is off and returns its key, which callers pass to
 * DebugUtils.isLogEnabled.
 */
package com.kwai.sogame.subbus.kssync;

import com.kwai.chat.components.debug.DebugUtils;

/**
 * 快手同步日志控制
 */
public class SyncLogControl {

    public static String ensureLogControl() {
        if (!DebugUtils.getLogControl("log_control_sync").isEnabled()) {
            DebugUtils.getLogControl("log_control_sync").setEnabled(true);
        }
        return "log_control_sync";
    }
}
