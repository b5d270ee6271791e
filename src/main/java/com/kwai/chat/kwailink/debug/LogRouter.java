/*
 * Checks KwaiLinkGlobal.isMainProcess() on every call. In the main process the message goes to the
 * Logger component; in any other process it goes to KwaiLinkLogger's matching static helper.
 */
package com.kwai.chat.kwailink.debug;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;

/*
 * 根据进程选择日志输出工具:
 * 主进程使用 Logger, 其他进程使用 KwaiLinkLogger
 */
public class LogRouter {

    public static void logDebug(String tag, String msg) {
        if (KwaiLinkGlobal.isMainProcess()) {
            Logger.debug(tag, msg);
        } else {
            KwaiLinkLogger.logDebug(tag, msg);
        }
    }

    public static void logWarn(String tag, String msg) {
        if (KwaiLinkGlobal.isMainProcess()) {
            Logger.warn(tag, msg);
        } else {
            KwaiLinkLogger.logWarn(tag, msg);
        }
    }

    public static void logError(String tag, String msg) {
        if (KwaiLinkGlobal.isMainProcess()) {
            Logger.error(tag, msg);
        } else {
            KwaiLinkLogger.logError(tag, msg);
        }
    }

    /**
     * In a non-main process this reaches KwaiLinkLogger.logError(tag, Throwable), which logs an
     * empty message together with the Throwable.
     */
    public static void logError(String tag, Throwable throwable) {
        if (KwaiLinkGlobal.isMainProcess()) {
            Logger.error(tag, throwable);
        } else {
            KwaiLinkLogger.logError(tag, throwable);
        }
    }
}
