/*
 * Holds only CT, a source-retained annotation whose IntRange lets lint flag call-type ints outside
 * 1 to 2.
 */
package com.kwai.sogame.subbus.game.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class CallTypeEnum {

    /**
     * 呼叫方式
     */
    @IntRange(from = 1, to = 2)
    @Retention(RetentionPolicy.SOURCE)
    public @interface CT {

    }
}
