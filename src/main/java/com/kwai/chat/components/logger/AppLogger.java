package com.kwai.chat.components.logger;

/**
 * Another name of {@link com.kwai.chat.components.log.Logger}.
 */
public class AppLogger extends com.kwai.chat.components.log.Logger {
}
