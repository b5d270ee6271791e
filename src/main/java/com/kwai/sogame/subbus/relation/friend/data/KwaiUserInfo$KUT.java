package com.kwai.sogame.subbus.relation.friend.data;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Lint-only range, not kept at runtime. It covers the four row types, 0 to 3.
 */
@Retention(RetentionPolicy.SOURCE)
@IntRange(from = 0, to = 3)
public @interface KwaiUserInfo$KUT {
}
