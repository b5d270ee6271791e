/*
 * Holds only GFE, a source-retained annotation whose IntRange lets lint flag int values outside 0
 * to 1.
 */
package com.kwai.sogame.subbus.game.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GameFromEnum {

    @IntRange(from = 0, to = 1)
    @Retention(RetentionPolicy.SOURCE)
    public @interface GFE {

    }

}
