package com.kwai.tracer;

import com.kwai.chat.components.mylogger.Tracer;

/**
 * The record filters a FileTracer can use.
 */
public final class TraceFormat {
    public static final Tracer.Level DEFAULT = Tracer.Level.DEFAULT;

    private TraceFormat() {
    }
}
