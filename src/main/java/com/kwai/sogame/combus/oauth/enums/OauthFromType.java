/*
 * Helpers test an int from-type against the values 1 and 2, and OFT limits annotated ints to 0
 * through 2 for lint checks only, leaving nothing at runtime.
 */
package com.kwai.sogame.combus.oauth.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class OauthFromType {
    @Deprecated
    public static final boolean isTypeOne(int fromType) {
        return fromType == 1;
    }

    public static final boolean isTypeTwo(int fromType) {
        return fromType == 2;
    }

    @IntRange(from = 0L, to = 2L)
    @Retention(RetentionPolicy.SOURCE)
    public @interface OFT {
    }
}
