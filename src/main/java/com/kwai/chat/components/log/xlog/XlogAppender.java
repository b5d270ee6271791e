/*
 * Forwards log records to the Xlog native appender. init loads the native libraries, applies any
 * positive limits, opens the appender with a file name prefix built from the process name, and
 * only then creates the Xlog instance that writeLog, flush and close use. Until init has run, xlog
 * is null, so writeLog, flush and close do nothing. Each record gets its throwable's stack trace
 * appended and the configured tag prefixed, and its level flag picks the matching Xlog call.
 */
package com.kwai.chat.components.log.xlog;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.chat.components.log.LogAppender;
import com.tencent.mars.xlog.Xlog;

public class XlogAppender implements LogAppender {
    private String tag;
    private int mode;
    private int cacheMode;
    private String cachePath;
    private String logDir;
    private String processSuffix;
    private int cacheDays;
    private String pubKey;
    private long maxAliveTime;
    private long maxFileSize;
    private boolean consoleLogOpen = false;
    private Xlog xlog;

    public XlogAppender(String tag, int mode, int cacheMode, String cachePath, String logDir, String processSuffix,
        int cacheDays, String pubKey, long maxAliveTime, long maxFileSize, boolean consoleLogOpen) {
        this.tag = tag;
        this.mode = mode;
        this.cacheMode = cacheMode;
        this.cachePath = cachePath;
        this.logDir = logDir;
        this.processSuffix = processSuffix;
        this.cacheDays = cacheDays;
        this.pubKey = pubKey;
        this.maxAliveTime = maxAliveTime;
        this.maxFileSize = maxFileSize;
        this.consoleLogOpen = consoleLogOpen;
    }

    public XlogAppender(String tag, int mode, int cacheMode, String logDir, String processSuffix, boolean consoleLogOpen) {
        // Uses an empty cache path, zero cache days, no public key and a max alive time of 259200.
        // The max file size is 0, so init skips setMaxFileSize and the library default stays.
        this(tag, mode, cacheMode, "", logDir, processSuffix, 0, null, 259200L, 0, consoleLogOpen);
    }

    @Override
    public void writeLog(int level, String tag, String subTag, Throwable throwable, long timestamp, long threadId, String logMsg) {
        if (xlog == null) {
            return;
        }
        // A null message becomes empty, so the text null is never written. A stack trace is
        // appended after two spaces.
        String msg = logMsg == null ? "" : logMsg;
        if (throwable != null) {
            msg = msg + "  " + Log.getStackTraceString(throwable);
        }

        // level flags: 1 verbose, 2 debug, 4 info, 8 warn, 16 error, 32 fatal
        switch (level) {
            // The level must be exactly one flag; a combined value such as 3 matches no case and
            // nothing is written.
            case 1:
                xlog.logV(withTag(tag), "", "", 0, Process.myPid(), threadId, 0, msg);
                break;
            case 2:
                xlog.logD(withTag(tag), "", "", 0, Process.myPid(), threadId, 0, msg);
                break;
            case 4:
                xlog.logI(withTag(tag), "", "", 0, Process.myPid(), threadId, 0, msg);
                break;
            case 8:
                xlog.logW(withTag(tag), "", "", 0, Process.myPid(), threadId, 0, msg);
                break;
            case 16:
                xlog.logE(withTag(tag), "", "", 0, Process.myPid(), threadId, 0, msg);
                break;
            case 32:
                xlog.logF(withTag(tag), "", "", 0, Process.myPid(), threadId, 0, msg);
                break;
        }
    }

    public void close() {
        if (xlog != null) {
            xlog.appenderClose();
        }
    }

    public void flush(boolean syncFlush) {
        if (xlog != null) {
            xlog.appenderFlush(syncFlush);
        }
    }

    @Override
    public void init(HandlerThread handlerThread, String threadName, Context context) {
        System.loadLibrary("c++_shared");
        System.loadLibrary("marsxlog");
        // A limit of zero or less leaves the library default. The console flag is only ever
        // switched on here, never off.
        if (maxAliveTime > 0) {
            Xlog.setMaxAliveTime(maxAliveTime);
        }
        if (maxFileSize > 0) {
            Xlog.setMaxFileSize(maxFileSize);
        }
        if (consoleLogOpen) {
            Xlog.setConsoleLogOpen(consoleLogOpen);
        }
        // The appender is opened before xlog is assigned, so writeLog stays a no-op until the
        // native side is ready.
        Xlog.appenderOpen(mode, cacheMode, cachePath, logDir, buildNamePrefix(threadName, context), cacheDays, pubKey);
        xlog = new Xlog();
    }

    /**
     * Example: process part push with suffix p gives push_p. A null suffix gives just push, while
     * an empty suffix still adds a trailing underscore, giving push_.
     */
    String buildNamePrefix(String threadName, Context context) {
        if (processSuffix == null) {
            return  extractProcessName(threadName, context);
        }
        return  extractProcessName(threadName, context) + "_" + processSuffix;
    }

    /**
     * With tag MyApp and logTag Net the result is MyApp Net. A null or empty appender tag returns
     * logTag unchanged.
     */
    String withTag(String logTag) {
        if (TextUtils.isEmpty(tag)) {
            return logTag;
        }
        return tag + " " + logTag;
    }

    // "main" for the main process, otherwise the part after ':' of the process name
    static String extractProcessName(String threadName, Context context) {
        // threadName is compared with the package name, so it must carry the full process name.
        // Example: com.app:remote gives remote. An empty name, or one without ':' that differs
        // from the package, gives an empty string.
        if (!TextUtils.isEmpty(threadName)) {
            if (threadName.equals(context.getPackageName())) {
                return "main";
            }
            int i = threadName.lastIndexOf(":");
            if (i > -1) {
                return threadName.substring(i + 1);
            }
        }
        return "";
    }
}
