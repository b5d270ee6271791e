/*
 * Holds only GTT, a source-retained annotation whose IntRange lets lint flag int values outside 0
 * to 5.
 */
package com.kwai.sogame.subbus.game.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class GameTermianlTypeEnum {

    @IntRange(from = 0, to = 5)
    @Retention(RetentionPolicy.SOURCE)
    public @interface GTT {

    }
}
