/*
 * Holds only GAS, a source-retained annotation whose IntRange lets lint flag int values outside 0
 * to 3.
 */
package com.kwai.sogame.subbus.game.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class GameAgainStatusEnum {

    @IntRange(from = 0, to = 3)
    @Retention(RetentionPolicy.SOURCE)
    public @interface GAS {

    }
}
