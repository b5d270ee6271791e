package com.kwai.chat.components.utils;

/**
 * Another name of {@link PreferenceUtils}.
 */
public class PrefUtils extends PreferenceUtils {
}
