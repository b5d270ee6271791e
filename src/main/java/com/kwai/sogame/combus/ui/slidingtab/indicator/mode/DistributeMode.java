/*
 * Int constants for how tabs spread across the row; MODE_NONE is the builder default.
 */
package com.kwai.sogame.combus.ui.slidingtab.indicator.mode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface DistributeMode {

    int MODE_NONE = 0;

    /**
     * 所有间隔平分空余的空间
     */
    int MODE_BLANK_DIVIDE_EQUALLY = 1;
}
