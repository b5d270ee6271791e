/*
 * Holds a source-retained annotation that marks int values as lying in the range 0 to 3 for static
 * checks.
 */
package com.kwai.sogame.combus.kcard.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ISPEnum {
    @IntRange(from = 0, to = 3)
    @Retention(RetentionPolicy.SOURCE)
    public @interface ISP {
    }
}
