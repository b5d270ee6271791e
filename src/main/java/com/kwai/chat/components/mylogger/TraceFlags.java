/*
 * Declares the trace, console and file switches for one tag. isEnabled, setEnabled and
 * isLogEnabled all default to the trace switch, so implementers supply only the six accessors.
 */
package com.kwai.chat.components.mylogger;

public interface TraceFlags {

    void setTraceEnabled(boolean enabled);

    boolean isTraceEnabled();

    void setConsoleEnabled(boolean enabled);

    boolean isConsoleEnabled();

    void setFileEnabled(boolean enabled);

    boolean isFileEnabled();

    /** The trace switch under its short name. */
    default boolean isEnabled() {
        return isTraceEnabled();
    }

    default void setEnabled(boolean enabled) {
        setTraceEnabled(enabled);
    }

    default boolean isLogEnabled() {
        return isTraceEnabled();
    }
}
