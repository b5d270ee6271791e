package com.kwai.chat.components.common.statusbar;

/**
 * Another name of {@link com.kwai.chat.components.appbiz.activity.ActivityHelper}.
 */
public class StatusBarUtils extends com.kwai.chat.components.appbiz.activity.ActivityHelper {
}
