/*
 * Declares a source-retained annotation holding three constants named for no, left and right
 * scroll direction.
 */
package com.kwai.sogame.combus.ui.slidingtab.indicator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SlidingTabUtils {

    /**
     * 滚动方向
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface Direction {
        int DIR_NONE = 0;
        int DIR_LEFT = 1;
        int DIR_RIGHT = 2;
    }

}
