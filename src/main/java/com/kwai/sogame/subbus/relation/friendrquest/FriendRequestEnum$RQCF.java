package com.kwai.sogame.subbus.relation.friendrquest;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Lint-only range 0 to 15, not checked at runtime.
 */
@Retention(RetentionPolicy.SOURCE)
@IntRange(from = 0, to = 15)
public @interface FriendRequestEnum$RQCF {
}
