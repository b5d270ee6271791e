/*
 * Turns a brush level into two pixel sizes, each converted from dp with the application context.
 * GraffitiBrushView uses the diameter as the size of its preview dots.
 */
package com.kwai.sogame.subbus.multigame.drawgame.grafiiti;

import android.support.annotation.IntRange;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.DisplayUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GraffitiBrushEnum {
    /**
     * This is a source-only lint hint for levels 0 to 4, so nothing checks the value at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 0, to = 4)
    public @interface GBE{}

    /**
     * Level 4 gives 26 dp, 3 gives 12 dp and 2 gives 6 dp. Every other value, including 0, 1 and
     * out-of-range numbers, gives 3 dp.
     */
    public static int getBrushWidth(@GBE int brushLevel) {
        if (4 == brushLevel) {
            return DisplayUtils.dip2px(AppContext.getContext(), 26);
        } else if (3 == brushLevel) {
            return DisplayUtils.dip2px(AppContext.getContext(), 12);
        } else if (2 == brushLevel) {
            return DisplayUtils.dip2px(AppContext.getContext(), 6);
        } else {
            return DisplayUtils.dip2px(AppContext.getContext(), 3);
        }
    }

    /**
     * Level 4 gives 16 dp, 3 gives 12 dp and 2 gives 7 dp; anything else gives 4 dp, so levels 0
     * and 1 share a dot size.
     */
    public static int getBrushDiameter(@GBE int brushLevel) {
        if (4 == brushLevel) {
            return DisplayUtils.dip2px(AppContext.getContext(), 16);
        } else if (3 == brushLevel) {
            return DisplayUtils.dip2px(AppContext.getContext(), 12);
        } else if (2 == brushLevel) {
            return DisplayUtils.dip2px(AppContext.getContext(), 7);
        } else {
            return DisplayUtils.dip2px(AppContext.getContext(), 4);
        }
    }
}
