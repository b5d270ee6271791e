/*
 * Groups a source-only lint annotation marking ints expected in the range 0 through 3.
 */
package com.kwai.sogame.combus.share.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ShareFeedbackEnums {

    @IntRange(from = 0L, to = 3L)
    @Retention(RetentionPolicy.SOURCE)
    public @interface SFE {}
}
