package com.kwai.chat.components.mylogger.ftlog;

import com.kwai.chat.components.mylogger.TracerConfig;

import java.io.File;

/**
 * Another name of {@link TracerConfig}: folder, file count and size, buffer, name prefix, flush
 * interval, thread priority, suffix and the age after which files go.
 */
public class FileTracerConfig extends TracerConfig {

    public FileTracerConfig(File baseDir, int maxFileCount, int maxSize, int bufferSize, String namePrefix,
            long flushInterval, int keepCount, String suffix, long maxAge) {
        super(baseDir, maxFileCount, maxSize, bufferSize, namePrefix, flushInterval, keepCount, suffix, maxAge);
    }
}
