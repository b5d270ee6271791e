package com.kwai.sogame.subbus.glory.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GloryMedalItemStatusEnum {

    @IntRange(from = 0, to = 2)
    @Retention(RetentionPolicy.SOURCE)
    public @interface GMISE{}

    /**
     * Only status 2 counts as a completed medal; any other value reads as not completed.
     */
    public static final boolean isMedalCompleted(@GMISE int statu){
        return 2 == statu;
    }

    /**
     * Status 1 is an earned medal that is not worn, so it can be put on.
     */
    public static final boolean isUsable(@GMISE int statu){
        return 1 == statu;
    }
}
