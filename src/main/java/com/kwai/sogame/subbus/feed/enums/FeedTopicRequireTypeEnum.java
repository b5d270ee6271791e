/*
 * Holds a source-retained annotation that limits topic list load type ints to the range 0 through
 * 2.
 */
package com.kwai.sogame.subbus.feed.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 版块列表加载类型
 */
public class FeedTopicRequireTypeEnum {

    @IntRange(from = 0, to = 2)
    @Retention(RetentionPolicy.SOURCE)
    public @interface FTRTE {
    }
}
