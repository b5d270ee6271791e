/*
 * Holds settings for writing log files: a required root folder plus defaults for the level mask,
 * file size and count limits, buffer size, flush interval, retention time and file name suffix.
 * Setters return the same object so calls can be chained, and the accessors near the end return
 * the same values under other names.
 */
package com.kwai.chat.kwailink.data;

import java.io.File;

public class LogConfig {
    /**
     * 63 has the six lowest bits set.
     */
    private int logLevelMask = 63;
    private boolean writeEnabled = true;
    private boolean compressEnabled = true;
    private boolean uploadEnabled = true;
    /**
     * 3 days is 259,200,000 ms; the product is computed in int arithmetic, which holds it without
     * overflow.
     */
    private long logRetentionMillis = 3 * 24 * 60 * 60 * 1000;

    /**
     * 1,048,576 bytes, that is 1 MiB.
     */
    private int maxLogFileSize = 1024 * 1024;
    private int maxLogFileCount = 36;
    /**
     * 16,384 bytes; the flush interval below is 15,000 ms.
     */
    private int bufferSize = 16 * 1024;
    private int flushIntervalMillis = 15 * 1000;
    private File logFileRootFolder = null;
    private String fileSuffix = ".s.log";

    /**
     * A null folder throws IllegalArgumentException, so getLogFileRootFolder never returns null.
     */
    public LogConfig(File logFileRootFolder) {
        if (logFileRootFolder == null) {
            throw new IllegalArgumentException("WTF! logFileRootFolder is null");
        }
        this.logFileRootFolder = logFileRootFolder;
    }

    public boolean isWriteEnabled() {
        return writeEnabled;
    }

    public LogConfig setWriteEnabled(boolean writeEnabled) {
        this.writeEnabled = writeEnabled;
        return this;
    }

    public boolean isCompressEnabled() {
        return compressEnabled;
    }

    public boolean isUploadEnabled() {
        return uploadEnabled;
    }

    public LogConfig setLogLevelMask(int logLevelMask) {
        this.logLevelMask = logLevelMask;
        return this;
    }

    public long getLogRetentionMillis() {
        return logRetentionMillis;
    }

    public LogConfig setLogRetentionMillis(long logRetentionMillis) {
        this.logRetentionMillis = logRetentionMillis;
        return this;
    }

    public int getMaxLogFileSize() {
        return maxLogFileSize;
    }

    public int getMaxLogFileCount() {
        return maxLogFileCount;
    }

    public LogConfig setMaxLogFileCount(int maxLogFileCount) {
        this.maxLogFileCount = maxLogFileCount;
        return this;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public int getFlushIntervalMillis() {
        return flushIntervalMillis;
    }

    public File getLogFileRootFolder() {
        return logFileRootFolder;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    // the names the link logger uses

    public int getMaxLogLines() {
        // Returns the file count limit, 36 by default.
        return getMaxLogFileCount();
    }

    public int getMaxFileSize() {
        return getMaxLogFileSize();
    }

    /**
     * Widens the int interval to long; the default is 15,000.
     */
    public long getFlushIntervalMs() {
        return getFlushIntervalMillis();
    }

    public long getMaxLogAgeMs() {
        return getLogRetentionMillis();
    }

    public File getLogRootFolder() {
        return getLogFileRootFolder();
    }
}
