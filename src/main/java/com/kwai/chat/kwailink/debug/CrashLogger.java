package com.kwai.chat.kwailink.debug;

/**
 * Logs a caught crash of the link's own code to the link log, at error level.
 */
public class CrashLogger {

    public static void error(String tag, Throwable t) {
        KwaiLinkLog.e(tag, t);
    }
}
