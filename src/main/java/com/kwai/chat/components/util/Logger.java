package com.kwai.chat.components.util;

/**
 * Another name of {@link com.kwai.chat.components.log.Logger}.
 */
public class Logger extends com.kwai.chat.components.log.Logger {
}
