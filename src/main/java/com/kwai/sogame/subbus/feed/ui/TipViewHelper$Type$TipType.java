package com.kwai.sogame.subbus.feed.ui;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Tip type values 0 to 2. Checked only at compile time.
 */
@IntRange(from = 0, to = 2)
@Retention(RetentionPolicy.SOURCE)
public @interface TipViewHelper$Type$TipType{}
