package com.kwai.chat.components.debug;

import com.kwai.chat.components.log.Logger;

/**
 * Another name of {@link Logger}.
 */
public class DebugLog extends Logger {
}
