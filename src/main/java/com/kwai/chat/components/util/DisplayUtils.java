package com.kwai.chat.components.util;

/**
 * Another name of {@link com.kwai.chat.components.utils.DisplayUtils}.
 */
public class DisplayUtils extends com.kwai.chat.components.utils.DisplayUtils {
}
