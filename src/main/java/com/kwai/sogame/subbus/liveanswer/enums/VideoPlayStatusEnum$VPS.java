package com.kwai.sogame.subbus.liveanswer.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Lint-only range -1 to 5 inclusive. It is not kept at run time.
 */
@IntRange(from = -1L, to = 5L)
@Retention(RetentionPolicy.SOURCE)
public @interface VideoPlayStatusEnum$VPS {
}
