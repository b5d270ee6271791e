package com.kwai.chat.components.logger;

/**
 * Another name of the shared logger; all forms are in {@link com.kwai.chat.components.log.Logger}.
 */
public class Logger extends com.kwai.chat.components.log.Logger {
}
