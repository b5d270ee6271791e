/*
 * Declares only MTT, a source-retained int annotation that limits annotated values to the range 0
 * through 10.
 */
package com.kwai.sogame.subbus.linkmic.data;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 本身（本设备/手机）类型
 */
public final class MicTerminalType {
    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 0, to = 10)
    public @interface MTT {
    }
}
