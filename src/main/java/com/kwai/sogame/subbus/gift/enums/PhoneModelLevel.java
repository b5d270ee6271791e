package com.kwai.sogame.subbus.gift.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 机型级别
 */

@Retention(RetentionPolicy.SOURCE)
@IntRange(from = 0, to = 3)
public @interface PhoneModelLevel {

    //无效值
    int PHONE_MODEL_LEVEL_INVALID = 0;

    //低端机型
    int PHONE_MODEL_LOW_LEVEL = 1;

    //中端机型
    int PHONE_MODEL_MIDDLE_LEVEL = 2;

    //高端机型
    int PHONE_MODEL_HIGH_LEVEL = 3;
}
