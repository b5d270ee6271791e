/*
 * Holds only a lint annotation that limits video play status ints to -1 through 5, checked at
 * build time only.
 */
package com.kwai.sogame.combus.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class VideoPlayStatusEnum {

    @IntRange(from = -1, to = 5)
    @Retention(RetentionPolicy.SOURCE)
    public @interface VPS {

    }

}
