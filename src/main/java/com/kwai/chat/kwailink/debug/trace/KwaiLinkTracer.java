/*
 * Writes each trace entry to logcat and to a file, with a master switch and separate switches for
 * each output. The file config is built once, either from the session's LogConfig or from
 * defaults. A file write that throws is parked in a shared cache of 10 entries. The next trace
 * call that reaches the file output writes the cache out before its own entry.
 */
package com.kwai.chat.kwailink.debug.trace;

import com.kwai.chat.components.mylogger.ftlog.FileTracer;
import com.kwai.chat.components.mylogger.ftlog.FileTracerConfig;
import com.kwai.chat.components.mylogger.ftlog.LogcatTracer;
import com.kwai.chat.components.mylogger.ftlog.TraceLevel;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.data.LogConfig;

import java.io.File;

public class KwaiLinkTracer implements TraceLevel {

    /**
     * Static, so every tracer instance shares this one cache of failed file writes.
     */
    private static final TraceItemDataMemCache TRACE_ITEM_CACHE = new TraceItemDataMemCache(10);

    protected FileTracer fileTracer;
    protected LogcatTracer logcatTracer;
    private FileTracerConfig serviceConfig;

    private volatile boolean enabled = true;
    private volatile boolean fileTracerEnabled = true;
    private volatile boolean logcatTracerEnabled = true;

    public FileTracerConfig getServiceConfig() {
        // Built once on first use. Without a LogConfig the defaults are 36 blocks of 1 MiB, a
        // 16 KiB flush buffer, a 15 s flush threshold and a 72 h keep period.
        if (null == serviceConfig) {
            LogConfig config = KwaiLinkGlobal.getSessionManager();
            if (config != null) {
                int maxBlockCount = config.getMaxLogFileCount();
                int blockSize = config.getMaxLogFileSize();
                int buffSize = config.getBufferSize();
                String ext = config.getFileSuffix();
                long flushTime = config.getFlushIntervalMillis();
                long fileKeepPeriod = config.getLogRetentionMillis();
                serviceConfig = new FileTracerConfig(getLogFilePath(), maxBlockCount,
                        blockSize, buffSize, "KwaiLink.File.Tracer",
                        flushTime, 10, ext, fileKeepPeriod);
            } else {
                serviceConfig = new FileTracerConfig(getLogFilePath(), 36, 1024 * 1024, 16 * 1024, "KwaiLink.File.Tracer",
                        15 * 1000, 10, ".s.log", 72 * 60 * 60 * 1000);
            }
        }
        return serviceConfig;
    }

    /**
     * Throws when the root folder is null, and creates the folder when it is missing. Without a
     * LogConfig the folder is "kwailink_log" in the app's files directory, as LogConfigUtils gives it.
     */
    public File getLogFilePath() {
        LogConfig config = KwaiLinkGlobal.getSessionManager();
        // The default path needs KwaiLinkGlobal's context to be set.
        File filePath = config != null ? config.getLogFileRootFolder() : new File(KwaiLinkGlobal.getContext().getFilesDir(), "kwailink_log");
        if (filePath == null) {
            throw new RuntimeException("logFile is null");
        }
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        return filePath;
    }

    public void stop() {
        if (null != fileTracer) {
            // Flushing before quit writes out entries still held in the buffer.
            fileTracer.flush();
            fileTracer.quit();
        }
    }

    public void flush() {
        if (null != fileTracer) {
            fileTracer.flush();
        }
    }

    public void trace(int level, String tag, String msg, Throwable tr) {
        if (!isEnabled()) {
            return;
        }

        // The time and thread are read once, so the logcat and file outputs get the same stamp.
        long curTime = System.currentTimeMillis();
        String threadName = Thread.currentThread().getName();
        int threadId = (int) Thread.currentThread().getId();

        // 如果需要，则输出到独立进程的Logcat
        String splitTag = tag;
        // Any throw here, such as from missing client app info, is swallowed so the file write
        // still runs.
        try {
            if (isLogcatTracerEnabled()) {
                splitTag += "(KwaiLinkSDK)" + "(" + KwaiLinkGlobal.getClientAppInfo().getPackageName() + ")";
                if (null != logcatTracer) {
                    logcatTracer.trace(level,
                            threadName, threadId, curTime,
                            splitTag, msg, tr);
                }
            }
        } catch (Throwable th) {
        }
        // 保存到文件
        if (isFileTracerEnabled() && null != fileTracer) {
            // Cached entries are written before the current one, so older entries come first in
            // the file.
            TRACE_ITEM_CACHE.traceAllCacheData(fileTracer);// 将内存缓存的数据保存。
            try {// 尝试输出期望的log信息：
                fileTracer.trace(level, threadName, threadId, curTime, splitTag, msg, tr);
            } catch (Throwable throwable) {
                // The failed entry is kept in memory and tried again on the next trace call that
                // reaches the file output.
                TRACE_ITEM_CACHE.add(level, splitTag, msg, tr, threadName, threadId, curTime);
            }
        }
    }

    final public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    final public boolean isEnabled() {
        return enabled;
    }

    final public boolean isFileTracerEnabled() {
        return fileTracerEnabled;
    }

    final public boolean isLogcatTracerEnabled() {
        return logcatTracerEnabled;
    }

}
