/*
 * Marks item status ints as 0 to 2 for lint only; isCompleted is true only for status 2.
 */
package com.kwai.sogame.subbus.glory.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GloryItemStatusEnum {

    @IntRange(from = 0, to = 2)
    @Retention(RetentionPolicy.SOURCE)
    public @interface GISE{}

    public static final boolean isCompleted(@GISE int statue){
        return 2 == statue;
    }
}
