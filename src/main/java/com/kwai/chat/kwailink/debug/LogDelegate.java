/*
 * Sends debug, warn and error logging to MyLog when running in the main process and to the
 * KwaiLinkLog singleton otherwise. The process is checked on each call, not once.
 */
package com.kwai.chat.kwailink.debug;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;

public class LogDelegate {

    public static void d(String tag, String log) {
        if (KwaiLinkGlobal.isMainProcess()) {
            MyLog.d(tag, log);
        } else {
            KwaiLinkLog.d(tag, log);
        }
    }

    public static void w(String tag, String log) {
        if (KwaiLinkGlobal.isMainProcess()) {
            MyLog.w(tag, log);
        } else {
            KwaiLinkLog.w(tag, log);
        }
    }

    public static void e(String tag, String log) {
        if (KwaiLinkGlobal.isMainProcess()) {
            MyLog.e(tag, log);
        } else {
            KwaiLinkLog.e(tag, log);
        }
    }

    /**
     * This overload carries only a throwable; in other processes KwaiLinkLog logs it with an empty
     * message.
     */
    public static void e(String tag, Throwable throwable) {
        if (KwaiLinkGlobal.isMainProcess()) {
            MyLog.e(tag, throwable);
        } else {
            KwaiLinkLog.e(tag, throwable);
        }
    }
}
