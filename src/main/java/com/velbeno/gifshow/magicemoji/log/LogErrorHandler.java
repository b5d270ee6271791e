package com.velbeno.gifshow.magicemoji.log;

/**
 * A logger that also takes the errors of the effect code, for reporting.
 */
public interface LogErrorHandler {
    void handleThrowable(String tag, Throwable throwable);
}
