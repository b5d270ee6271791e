package com.kwai.chat.components.mylogger;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A StringBuilder kept in {@link StringBuilderObjectPool}; isIdle is false while someone uses it.
 */
public class StringBuilderObject {

    final AtomicBoolean isIdle = new AtomicBoolean(true);

    private final StringBuilder stringBuilder;

    public StringBuilderObject(int initCapacity) {
        stringBuilder = new StringBuilder(initCapacity);
    }

    public StringBuilder getStringBuilder() {
        return stringBuilder;
    }

    /** Empties the builder and gives it back to the pool. */
    public void recycle() {
        stringBuilder.setLength(0);
        isIdle.set(true);
    }
}
