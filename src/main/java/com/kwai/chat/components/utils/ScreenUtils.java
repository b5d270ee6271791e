package com.kwai.chat.components.utils;

/**
 * Another name of {@link com.kwai.chat.components.utils.DisplayUtils}.
 */
public class ScreenUtils extends com.kwai.chat.components.utils.DisplayUtils {
}
