/*
 * Holds a source-retained annotation that limits feed page type ints to the range 0 through 7 for
 * lint checks.
 */
package com.kwai.sogame.subbus.feed.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * feed 页面类型
 */
public class FeedPageEnum {

    @IntRange(from = 0, to = 7)
    @Retention(RetentionPolicy.SOURCE)
    public @interface FeedPageType {
    }
}
