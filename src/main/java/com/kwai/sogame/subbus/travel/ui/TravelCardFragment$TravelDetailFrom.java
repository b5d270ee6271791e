package com.kwai.sogame.subbus.travel.ui;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Origin codes 0 to 2, checked at the source level only.
 */
@IntRange(from = 0, to = 2)
@Retention(RetentionPolicy.SOURCE)
public @interface TravelCardFragment$TravelDetailFrom {
}
