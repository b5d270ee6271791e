package com.kwai.chat.components.mylog;

/**
 * Another name of {@link com.kwai.chat.components.log.Logger}.
 */
public class MyLog extends com.kwai.chat.components.log.Logger {
}
