/*
 * Names four update modes as int codes and offers one equality check per mode. A value outside 0
 * to 3 makes every check return false.
 */
package com.kwai.sogame.combus.enums;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UpdateTypeEnum {
    /**
     * 无更新
     */
    public static final int UT_NO_UPDATE = 0;

    /**
     * 可选更新
     */
    public static final int UT_SELECT_UPDATE = 1;

    /**
     * 强制更新
     */
    public static final int UT_FORCE_UPDATE = 2;

    /**
     * 推荐更新
     */
    public static final int UT_RECOMMEND_UPDATE = 3;

    /**
     * Source-only lint set listing all four codes; the order here has no effect.
     */
    @IntDef({UT_NO_UPDATE, UT_FORCE_UPDATE, UT_RECOMMEND_UPDATE, UT_SELECT_UPDATE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface UT {

    }

    public static final boolean isNoUpdate(@UT int ut) {
        return ut == UT_NO_UPDATE;
    }

    public static final boolean isOptionalUpdate(@UT int ut) {
        return UT_SELECT_UPDATE == ut;
    }

    public static final boolean isForcedUpdate(@UT int ut) {
        return UT_FORCE_UPDATE == ut;
    }

    public static final boolean isRecommendedUpdate(@UT int ut) {
        return UT_RECOMMEND_UPDATE == ut;
    }

}
