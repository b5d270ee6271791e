/*
 * Declares the graffiti modes 0 and 1 as a source-only int annotation, where 1 means view-only.
 */
package com.kwai.sogame.subbus.multigame.drawgame.grafiiti;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class GraffitiModeEnum {
    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 0, to = 1)
    public @interface GMEM {
    }

    public static boolean isViewOnlyMode(@GMEM int mode) {
        return 1 == mode;
    }

}
