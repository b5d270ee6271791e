/*
 * Switches on the sync trace flag only if it is off, then returns its key, so callers can enable
 * and query the flag in one expression.
 */
package com.kwai.sogame.subbus.kssync;

import com.kwai.chat.components.mylogger.TraceFlagRegistry;

public class LogControlHelper {
    private static final String LOG_CONTROL_KEY = "log_control_sync";
    public static String ensureLogControlSync(){
        if (!TraceFlagRegistry.getFlags(LOG_CONTROL_KEY).isEnabled()) {
            TraceFlagRegistry.getFlags(LOG_CONTROL_KEY).setEnabled(true);
        }
        return LOG_CONTROL_KEY;
    }
}
