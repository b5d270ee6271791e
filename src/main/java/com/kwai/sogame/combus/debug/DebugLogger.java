/*
 * Sets up and controls the app's console and file logging. initLog must run first: flushLog and
 * closeLog act only on the appender that initLog stores in a static field, and before that they
 * return without doing anything. initLog writes logs to the directory that getLogDir returns. In
 * the main process it also starts a second log manager on that same directory.
 */
package com.kwai.sogame.combus.debug;

import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.chat.components.appbiz.info.AppBizInfo;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.debug.Preconditions;
import com.kwai.chat.components.log.xlog.XlogAppender;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.logger.KwaiLogConfig;
import com.kwai.logger.LogManager;

import java.io.File;

public class DebugLogger {


    /**
     * Set by initLog and null until it runs.
     */
    private static XlogAppender logger;

    /**
     * Creates the log directory under the app directory if needed, and does so on every call.
     */
    public static File getLogDir() {
        File dir = new File(AppUtils.getAppDir("SoGame"), "log");
        FileUtils.createDirectory(dir);
        return dir;
    }

    public static void initLog(String channel) {
        // The appender writes into the log directory, and its debug mode comes from the build
        // flag.
        logger = new XlogAppender("SoGame", 0, 0, getLogDir().getAbsolutePath(), null, AppBizInfo.isDebug());
        Logger.init(logger, channel, AppContext.getContext());
        Preconditions.setDebug(AppBizInfo.isDebug());
        Logger.setDebugMode(AppBizInfo.isDebug());
        Logger.setConsoleLogEnabled(true);
        Logger.setFileLogEnabled(true);
        // Only the main process initializes LogManager, so other processes keep just the appender.
        if (AppContext.isMainProcess()) {
            KwaiLogConfig config = new KwaiLogConfig(
                    String.valueOf(3),
                    "SoGame",
                    "",
                    getLogDir().getAbsolutePath());

            // KwaiLogConfig has no debug switch; console output is turned on through Logger above.
            config.setLogLevel(63);
            LogManager.init2(AppContext.getContext(), config);
        }
    }

    public static void flushLog() {
        if (logger != null) {
            logger.flush(true);
        }
    }

    public static void closeLog() {
        if (logger != null) {
            logger.flush(true);
            logger.close();
        }
    }
}
