/*
 * Holds only VPS, a source-retained lint annotation limiting video play status ints to -1 through
 * 5.
 */
package com.kwai.sogame.subbus.liveanswer.enums;

import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Retention;
import android.support.annotation.IntRange;
public final class VideoPlayStatusEnum {

    @IntRange(from = -1L, to = 5L)
    @Retention(RetentionPolicy.SOURCE)
    public @interface VPS {
    }
}
