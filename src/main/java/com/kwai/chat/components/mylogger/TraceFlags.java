package com.kwai.chat.components.mylogger;

/**
 * Per-tag switches for tracing, console output and file output.
 */
public interface TraceFlags {

    void setTraceEnabled(boolean enabled);

    boolean isTraceEnabled();

    void setConsoleEnabled(boolean enabled);

    boolean isConsoleEnabled();

    void setFileEnabled(boolean enabled);

    boolean isFileEnabled();

}
