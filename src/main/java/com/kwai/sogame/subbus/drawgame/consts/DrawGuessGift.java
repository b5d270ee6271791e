/*
 * Declares a source-only lint annotation limiting ints marked DGG to 0 through 2, leaving nothing
 * at runtime.
 */
package com.kwai.sogame.subbus.drawgame.consts;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DrawGuessGift {

    @IntRange(from = 0, to = 2)
    @Retention(RetentionPolicy.SOURCE)
    public @interface DGG {
    }
}
