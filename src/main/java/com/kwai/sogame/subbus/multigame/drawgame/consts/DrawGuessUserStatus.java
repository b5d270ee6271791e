/*
 * Source-retained lint annotation that limits int user status values to 0 through 6, checked only
 * at build time.
 */
package com.kwai.sogame.subbus.multigame.drawgame.consts;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DrawGuessUserStatus {

    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 0, to = 6)
    public @interface DGUS {
    }
}
