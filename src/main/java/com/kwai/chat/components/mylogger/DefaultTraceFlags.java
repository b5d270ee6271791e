/*
 * Holds the three per-tag switches in plain fields: tracing starts off, while console and file
 * output start on. TraceFlagRegistry creates one of these for each new tag.
 */
package com.kwai.chat.components.mylogger;

public final class DefaultTraceFlags implements TraceFlags {

    private String name;
    private boolean traceEnabled   = false;
    private boolean consoleEnabled = true;
    private boolean fileEnabled    = true;

    public DefaultTraceFlags(String name) {
        this.name = name;
    }

    @Override
    public boolean isTraceEnabled() {
        return traceEnabled;
    }

    @Override
    public void setTraceEnabled(boolean traceEnabled) {
        this.traceEnabled = traceEnabled;
    }

    @Override
    public boolean isConsoleEnabled() {
        return consoleEnabled;
    }

    @Override
    public void setConsoleEnabled(boolean consoleEnabled) {
        this.consoleEnabled = consoleEnabled;
    }

    @Override
    public boolean isFileEnabled() {
        return fileEnabled;
    }

    @Override
    public void setFileEnabled(boolean fileEnabled) {
        this.fileEnabled = fileEnabled;
    }

}
