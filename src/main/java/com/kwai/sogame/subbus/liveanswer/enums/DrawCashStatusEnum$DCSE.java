package com.kwai.sogame.subbus.liveanswer.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Lint-only range 1 to 3, matching the checks in DrawCashStatusEnum. It is not kept at run time.
 */
@IntRange(from = 1L, to = 3L)
@Retention(RetentionPolicy.SOURCE)
public @interface DrawCashStatusEnum$DCSE {
}
