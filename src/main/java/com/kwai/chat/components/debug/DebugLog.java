package com.kwai.chat.components.debug;

/**
 * Another name of {@link Logger}.
 */
public class DebugLog extends Logger {
}
