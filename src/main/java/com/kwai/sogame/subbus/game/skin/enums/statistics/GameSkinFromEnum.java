/*
 * Holds a source-only int annotation that lint uses to keep marked values within 1 to 4.
 */
package com.kwai.sogame.subbus.game.skin.enums.statistics;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GameSkinFromEnum {

    @IntRange(from = 1, to = 4)
    @Retention(RetentionPolicy.SOURCE)
    public @interface GSFE {
    }
}
