/*
 * Keeps three independent on/off switches for debug, warn and error output that callers query
 * before logging and change through the setters.
 */
package com.kwai.chat.components.mylogger;

public final class LogLevelControlImpl implements ILogLevelControl {

    private String controlName;

    /**
     * Debug output stays off until setEnableDebugLog(true) is called; warn and error start
     * enabled.
     */
    private boolean enableDebugLevel = false;

    private boolean enableWarnLevel = true;

    private boolean enableErrorLevel = true;

    public LogLevelControlImpl(String controlName) {
        this.controlName = controlName;
    }

    @Override
    public boolean enableDebugLog() {
        return enableDebugLevel;
    }

    @Override
    public void setEnableDebugLog(boolean enableDebugLog) {
        // These are plain field writes, so a change applies to the next enableDebugLog check.
        enableDebugLevel = enableDebugLog;
    }

    @Override
    public boolean enableWarnLog() {
        return enableWarnLevel;
    }

    @Override
    public void setEnableWarnLog(boolean enableWarnLog) {
        enableWarnLevel = enableWarnLog;
    }

    @Override
    public boolean enableErrorLog() {
        return enableErrorLevel;
    }

    @Override
    public void setEnableErrorLog(boolean enableErrorLog) {
        enableErrorLevel = enableErrorLog;
    }

}
