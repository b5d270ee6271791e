/*
 * Gives the name of the link-mic log level control and turns its debug logging on as a side
 * effect.
 */
package com.kwai.sogame.subbus.linkmic;

import com.kwai.chat.components.mylogger.LogLevelControlManager;

public class LinkMicLogLevelControl {

    private static final String NAME = "log_control_linkmic";

    public static String getName() {
        // The control is looked up on each call, so debug logging switched off elsewhere is turned
        // back on here.
        if (!LogLevelControlManager.getLogLevelControl(NAME).enableDebugLog()) {
            LogLevelControlManager.getLogLevelControl(NAME).setEnableDebugLog(true);
        }

        return NAME;
    }
}
