/*
 * Declares a source-retained lint annotation that limits gift status ints to 0 through 2. It does
 * not survive compilation.
 */
package com.kwai.sogame.subbus.gift.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GiftStatusEnum {
    /**
     * 礼物状态
     */
    @IntRange(from = 0, to = 2)
    @Retention(RetentionPolicy.SOURCE)
    public @interface GiftStatus {
    }
}
