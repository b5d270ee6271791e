/*
 * Maps a first-level report category to itself when it is 1 through 7 and to 0 otherwise, and
 * declares a source-retained int annotation that lint uses to range-check annotated parameters.
 */
package com.kwai.sogame.combus.report.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ReportCategoryEnum {

    @IntRange(from = 0, to = 6)
    @Retention(RetentionPolicy.SOURCE)
    public @interface RCE {}

    /**
     * Returns a known first-level report category (1 to 7) unchanged, otherwise 0.
     */
    public static int normalizeCategory(@RCE int category) {
        if (1 == category) {
            return 1;
        } else if (2 == category) {
            return 2;
        } else if (3 == category) {
            return 3;
        } else if (4 == category) {
            return 4;
        } else if (5 == category) {
            return 5;
        } else if (6 == category) {
            return 6;
        } else if (7 == category) {
            return 7;
        }
        // Any value outside 1 to 7 lands here, so 0, 8 and -3 all give 0.
        return 0;
    }
}
