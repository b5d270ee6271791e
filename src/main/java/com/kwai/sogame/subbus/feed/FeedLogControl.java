/*
 * Returns the feed log-control key after making sure the debug flag with that key is enabled.
 */
package com.kwai.sogame.subbus.feed;

import com.kwai.chat.components.debug.DebugUtils;

public class FeedLogControl {
    public static String getLogControlKey() {
        if (!DebugUtils.getFlag("log_control_feed").isEnabled()) {
            DebugUtils.getFlag("log_control_feed").setEnabled(true);
        }
        return "log_control_feed";
    }
}
