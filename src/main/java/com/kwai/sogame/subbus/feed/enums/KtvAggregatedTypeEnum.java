/*
 * Holds a source-retained annotation that limits KTV aggregation type ints to 1 or 2; 0 is outside
 * the range.
 */
package com.kwai.sogame.subbus.feed.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *   ktv 作品聚合类型
 */
public class KtvAggregatedTypeEnum {

    @IntRange(from = 1, to = 2)
    @Retention(RetentionPolicy.SOURCE)
    public @interface KAT {
    }

}
