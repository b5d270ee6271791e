package com.kwai.chat.components.appbiz.statusbar;

import com.kwai.chat.components.appbiz.activity.ActivityHelper;

/**
 * Another name of {@link com.kwai.chat.components.appbiz.activity.ActivityHelper}.
 */
public class StatusBarUtils extends com.kwai.chat.components.appbiz.activity.ActivityHelper {
}
