package com.kwai.chat.components.common;

/**
 * Another name of {@link com.kwai.chat.components.log.Logger}.
 */
public class Logger extends com.kwai.chat.components.log.Logger {
}
