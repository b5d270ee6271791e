package com.kwai.chat.components.utils;

/**
 * Another name of {@link com.kwai.chat.components.utils.DisplayUtils}.
 */
public class DensityUtils extends com.kwai.chat.components.utils.DisplayUtils {
}
