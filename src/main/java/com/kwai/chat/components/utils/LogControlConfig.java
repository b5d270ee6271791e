/*
 * Key that RomUtils checks with TraceFlagRegistry before logging property-read failures.
 */
package com.kwai.chat.components.utils;

public class LogControlConfig {
    public static final String LOG_CONTROL_KEY = "log_control_utils";
}
