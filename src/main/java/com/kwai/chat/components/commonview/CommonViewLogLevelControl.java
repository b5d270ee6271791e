/*
 * Holds the log-control name that is checked before debug logging.
 */
package com.kwai.chat.components.commonview;

public class CommonViewLogLevelControl {
    public static final String NAME = "log_control_common_view";
}
