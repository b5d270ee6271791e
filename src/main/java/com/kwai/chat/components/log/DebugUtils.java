package com.kwai.chat.components.log;

/**
 * Another name of {@link com.kwai.chat.components.debug.DebugUtils}.
 */
public class DebugUtils extends com.kwai.chat.components.debug.DebugUtils {
}
