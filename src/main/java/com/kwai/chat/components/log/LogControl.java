package com.kwai.chat.components.log;

import com.kwai.chat.components.debug.DebugUtils;

/**
 * Another name of {@link com.kwai.chat.components.debug.DebugUtils}.
 */
public class LogControl extends com.kwai.chat.components.debug.DebugUtils {
}
