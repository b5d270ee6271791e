/*
 * Switches on the trace flag for the link-mic log tag if it is off, then returns that tag for
 * callers to log under.
 */
package app.core;

import com.kwai.chat.components.mylogger.TraceFlagRegistry;

public class LinkMicLogControl {
    private static final String LOG_TAG = "log_control_linkmic";

    public static String ensureLogControl() {
        if (!TraceFlagRegistry.getFlags(LOG_TAG).isEnabled()) {
            TraceFlagRegistry.getFlags(LOG_TAG).setEnabled(true);
        }
        return LOG_TAG;
    }
}
