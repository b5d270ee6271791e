/*
 * Source-retained lint annotation that limits int room status values to 0 through 5, checked only
 * at build time.
 */
package com.kwai.sogame.subbus.multigame.drawgame.consts;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DrawGuessRoomStatus {

    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 0, to = 5)
    public @interface DGRS {
    }
}
