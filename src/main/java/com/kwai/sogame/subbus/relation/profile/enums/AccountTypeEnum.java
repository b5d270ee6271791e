/*
 * Provides a check for account type 1 and a source-retained annotation that limits int values to
 * the range 0 to 1.
 */
package com.kwai.sogame.subbus.relation.profile.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 账号类型
 * 
 */
public class AccountTypeEnum {

    /**
     * True only for 1, so 0 and any out-of-range value give false.
     */
    public static boolean isTypeOne(int type) {
        return 1 == type;
    }

    /**
     * Allowed account type values: 0 to 1.
     */
    @IntRange(from = 0, to = 1)
    @Retention(RetentionPolicy.SOURCE)
    public @interface ATE {

    }

}
