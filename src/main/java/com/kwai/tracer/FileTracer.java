package com.kwai.tracer;

import com.kwai.chat.components.mylogger.Tracer;

/**
 * Buffered, rotating file log (the shared file tracer) set up from a FileTracerConfig.
 */
public class FileTracer extends com.kwai.chat.components.mylogger.FileTracer {

    public FileTracer(int level, boolean enabled, Tracer.Level filter, FileTracerConfig config) {
        super(level, enabled, filter, config);
    }
}
