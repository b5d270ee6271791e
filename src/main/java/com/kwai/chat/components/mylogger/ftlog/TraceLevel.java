package com.kwai.chat.components.mylogger.ftlog;

import com.kwai.chat.components.mylogger.LogLevel;

/**
 * The level bits of the log, under the name of the file-tracer package; see {@link LogLevel}.
 */
public interface TraceLevel extends LogLevel {
}
