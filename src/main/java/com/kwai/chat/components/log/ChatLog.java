package com.kwai.chat.components.log;

/**
 * Another name of {@link com.kwai.chat.components.log.Logger}.
 */
public class ChatLog extends com.kwai.chat.components.log.Logger {
}
