package com.kwai.chat.kwailink.debug;

/**
 * Debugging output of the link to the link log: log and d at debug level, e at error level.
 */
public class DebugLogger {

    public static void log(String tag, String msg) {
        KwaiLinkLog.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        KwaiLinkLog.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        KwaiLinkLog.e(tag, msg);
    }
}
