package com.kwai.chat.components.utils;

/**
 * Another name of {@link AppUtils}, for the status bar height.
 */
public class StatusBarUtils extends AppUtils {
}
