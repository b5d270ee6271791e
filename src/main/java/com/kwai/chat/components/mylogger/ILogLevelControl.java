package com.kwai.chat.components.mylogger;

/**
 * The on/off switches of the debug, warn and error logs of one module.
 */
public interface ILogLevelControl {

    boolean enableDebugLog();

    void setEnableDebugLog(boolean enableDebugLog);

    boolean enableWarnLog();

    void setEnableWarnLog(boolean enableWarnLog);

    boolean enableErrorLog();

    void setEnableErrorLog(boolean enableErrorLog);
}
