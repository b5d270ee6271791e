package com.kwai.chat.components.mylogger.ftlog;

import com.kwai.chat.components.mylogger.TracerConfig;

/**
 * Another name of {@link com.kwai.chat.components.mylogger.FileTracer}, with flush and quit.
 */
public class FileTracer extends com.kwai.chat.components.mylogger.FileTracer {

    public FileTracer(TracerConfig config) {
        super(config);
    }

    /** Writes what is buffered now. */
    public void flush() {
        requestFlush();
    }

    /** Closes the file and ends the writing thread. */
    public void quit() {
        shutdown();
    }
}
