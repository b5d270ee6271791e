/*
 * Maps a report type to itself when it is 1 through 6 and to 0 otherwise; the nested
 * source-retained annotation only feeds lint range checks and leaves nothing at runtime.
 */
package com.kwai.sogame.combus.report.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ReportTypeEnum {

    @IntRange(from = 0, to = 4)
    @Retention(RetentionPolicy.SOURCE)
    public @interface RTE {}

    /**
     * Returns a known report type (1 to 6) unchanged, otherwise 0.
     */
    public static int normalizeType(@RTE  int type) {
        if (1 == type) {
            return 1;
        } else if (2 == type) {
            return 2;
        } else if (3 == type) {
            return 3;
        } else if (4 == type) {
            return 4;
        } else if (5 == type) {
            return 5;
        } else if (6 == type) {
            return 6;
        }
        // Example: 6 returns 6, while 7 or -1 fall through to 0.
        return 0;
    }
}
