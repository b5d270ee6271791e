/*
 * Holds PUE, a source-retained annotation marking ints limited to 0 through 10, checked at build
 * time only.
 */
package com.kwai.sogame.subbus.relation.profile;

import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Retention;
import android.support.annotation.IntRange;
public class ProfileUpdateEnum {

    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 0L, to = 10L)
    public @interface PUE {
    }
}
