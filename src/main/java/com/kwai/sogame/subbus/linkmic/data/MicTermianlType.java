/*
 * Defines a source-only annotation for marking int values as link-mic terminal types.
 */
package com.kwai.sogame.subbus.linkmic.data;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 连麦终端类型
 *
 */
public final class MicTermianlType {

    /**
     * Lint accepts only values 0 through 8 inclusive, and the annotation is dropped after
     * compilation.
     */
    @IntRange(from = 0L, to = 8L)
    @Retention(RetentionPolicy.SOURCE)
    public @interface MTT {
    }
}
