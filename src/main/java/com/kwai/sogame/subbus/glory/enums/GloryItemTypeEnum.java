/*
 * Marks item type ints as 0 to 3 for lint only; isSurpriseType is true only for type 3.
 */
package com.kwai.sogame.subbus.glory.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GloryItemTypeEnum {

    @IntRange(from = 0, to = 3)
    @Retention(RetentionPolicy.SOURCE)
    public @interface GITE{}

    public static final boolean isSurpriseType(@GITE int type){
        return 3 == type;
    }
}
