/*
 * Declares a source-only lint annotation limiting ints marked DGRS to 0 through 5, leaving nothing
 * at runtime.
 */
package com.kwai.sogame.subbus.drawgame.consts;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DrawGuessRoomStatus {

    @IntRange(from = 0, to = 5)
    @Retention(RetentionPolicy.SOURCE)
    public @interface DGRS {
    }
}
