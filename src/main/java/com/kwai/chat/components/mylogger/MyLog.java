package com.kwai.chat.components.mylogger;

/**
 * Another name of the shared logger; all forms are in {@link com.kwai.chat.components.log.Logger}.
 */
public class MyLog extends com.kwai.chat.components.log.Logger {
}
