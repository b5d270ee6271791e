package com.kwai.sogame.subbus.liveanswer.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Lint-only range 0 to 5. Nothing checks it at run time.
 */
@IntRange(from = 0L, to = 5L)
@Retention(RetentionPolicy.SOURCE)
public @interface HeartbeatResponseTypeEnum$HBRT {
}
