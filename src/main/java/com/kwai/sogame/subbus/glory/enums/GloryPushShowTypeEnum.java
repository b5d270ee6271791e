package com.kwai.sogame.subbus.glory.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GloryPushShowTypeEnum {

    /**
     * Source-retention marker, so lint checks annotated values against 0 to 2, but nothing checks
     * them at run time.
     */
    @IntRange(from = 0, to = 2)
    @Retention(RetentionPolicy.SOURCE)
    public @interface GPSTE{}

    /**
     * True only for 1.
     */
    public static final boolean isGloryType(@GPSTE int type){
        return 1 == type;
    }

    public static final boolean isMedalType(@GPSTE int type){
        return 2 == type;
    }
}
