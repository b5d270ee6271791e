package com.kwai.sogame.combus.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source-only check; lint accepts only values from 0 to 2.
 */
@Retention(RetentionPolicy.SOURCE)
@IntRange(from = 0, to = 2)
public @interface StatisticsDataTypeEnum$SDT {

}
