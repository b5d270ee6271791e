package com.kwai.tracer;

import com.kwai.chat.components.mylogger.TracerConfig;

import java.io.File;

/**
 * Where and how a FileTracer writes: the shared file tracer's config, taken from a folder path.
 */
public class FileTracerConfig extends TracerConfig {

    public FileTracerConfig(String rootFolder, int maxFileCount, int maxFileSize, int bufferSize,
                            String namePrefix, long flushInterval, int keepCount, String fileSuffix,
                            long keepPeriod) {
        super(new File(rootFolder), maxFileCount, maxFileSize, bufferSize, namePrefix, flushInterval,
                keepCount, fileSuffix, keepPeriod);
    }

    public FileTracerConfig(TracerConfig other) {
        super(other.getBaseDir(), other.getMaxFileCount(), other.getMaxSize(), other.getBufferSize(),
                other.getNamePrefix(), other.getFlushInterval(), other.getKeepCount(), other.getSuffix(),
                other.getMaxAge());
    }

    public void setMaxFileSize(int maxFileSize) {
        setMaxSize(maxFileSize);
    }

    public void setFileSuffix(String suffix) {
        setSuffix(suffix);
    }

    /** Midnight of the day a day folder is named after, or -1. */
    public static long getTimeFromFolder(File folder) {
        return parseDate(folder);
    }
}
