package com.kwai.tracer;

/**
 * Settings of one log: folder, level, file sizes and counts, buffering and how long files stay.
 */
public class LogOptions {
    private final String rootFolder;
    private final int level;
    private int maxFileCount = 20;
    private int maxFileSize = 1024 * 1024;
    private int bufferSize = 8 * 1024;
    private long flushInterval = 10 * 1000;
    private long keepPeriod = 3L * 24 * 60 * 60 * 1000;
    private String fileSuffix = ".log";

    public LogOptions(String rootFolder, int level) {
        this.rootFolder = rootFolder;
        this.level = level;
    }

    public String getRootFolder() {
        return rootFolder;
    }

    public int getLevel() {
        return level;
    }

    public int getMaxFileCount() {
        return maxFileCount;
    }

    public LogOptions setMaxFileCount(int maxFileCount) {
        this.maxFileCount = maxFileCount;
        return this;
    }

    public int getMaxFileSize() {
        return maxFileSize;
    }

    public LogOptions setMaxFileSize(int maxFileSize) {
        this.maxFileSize = maxFileSize;
        return this;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public LogOptions setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
        return this;
    }

    public long getFlushInterval() {
        return flushInterval;
    }

    public LogOptions setFlushInterval(long flushInterval) {
        this.flushInterval = flushInterval;
        return this;
    }

    public long getKeepPeriod() {
        return keepPeriod;
    }

    public LogOptions setKeepPeriod(long keepPeriod) {
        this.keepPeriod = keepPeriod;
        return this;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    public LogOptions setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
        return this;
    }
}
