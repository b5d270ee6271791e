/*
 * Holds only GUSE, a source-retained annotation for ints from 0 to 5.
 */
package com.kwai.sogame.subbus.game.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GameUserStatusEnum {

    @IntRange(from = 0, to = 5)
    @Retention(RetentionPolicy.SOURCE)
    public @interface GUSE {
    }
}
