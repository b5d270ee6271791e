/*
 * Holds a source-retained annotation that limits feed status ints to the range 0 through 2.
 */
package com.kwai.sogame.subbus.feed.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 贴子状态
 */
public class FeedStatusEnum {

    @IntRange(from = 0, to = 2)
    @Retention(RetentionPolicy.SOURCE)
    public @interface FSE {
    }
}
