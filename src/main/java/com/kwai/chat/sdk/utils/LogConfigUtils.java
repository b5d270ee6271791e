package com.kwai.chat.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.kwai.chat.kwailink.data.LogConfig;

import java.io.File;

/**
 * Builds the link's log settings from the app's log folder and level mask.
 */
public final class LogConfigUtils {

    private static final String DEFAULT_LOG_DIR = "kwailink_log";

    private LogConfigUtils() {
    }

    /**
     * Without a folder the logs go to a folder of the app's files directory.
     */
    public static LogConfig createLogConfig(Context context, String logDir, int logLevel) {
        File folder = TextUtils.isEmpty(logDir)
                ? new File(context.getFilesDir(), DEFAULT_LOG_DIR)
                : new File(logDir);
        return new LogConfig(folder).setLogLevelMask(logLevel);
    }
}
