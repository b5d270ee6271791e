/*
 * Declares a source-retained int annotation so lint can range-check report user source values from
 * 0 to 4.
 */
package com.kwai.sogame.combus.report.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ReportUserSourceEnum {

    /**
     * 举报用户来源
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 0, to = 4)
    public @interface RUSE {
    }
}
