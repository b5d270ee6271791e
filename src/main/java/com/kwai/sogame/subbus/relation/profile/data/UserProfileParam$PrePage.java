package com.kwai.sogame.subbus.relation.profile.data;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source retention means only lint checks this range. Nothing enforces it at runtime.
 */
@Retention(RetentionPolicy.SOURCE)
@IntRange(from = 0, to = 23)
public @interface UserProfileParam$PrePage {
}
