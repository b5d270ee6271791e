package com.kwai.chat.components.appbiz.helper;

/**
 * Another name of {@link com.kwai.chat.components.appbiz.activity.ActivityHelper}.
 */
public class ActivityHelper extends com.kwai.chat.components.appbiz.activity.ActivityHelper {
}
