/*
 * Holds a source-retained marker annotation for record format values; it declares no allowed
 * range.
 */
package com.kwai.sogame.subbus.feed.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 录制格式
 */
public class FeedRecordFormatEnum {

    @Retention(RetentionPolicy.SOURCE)
    public @interface RF {

    }
}
