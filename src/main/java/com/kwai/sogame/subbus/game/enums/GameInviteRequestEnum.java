/*
 * Maps any invite request int into the 0 to 3 range that its GIE annotation lets lint check.
 */
package com.kwai.sogame.subbus.game.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GameInviteRequestEnum {

    /**
     * 0, 2 and 3 come back unchanged; every other value, 1 included, becomes 1, so 7 and -1 both
     * give 1.
     */
    public static int normalizeInviteRequest(int type) {
        if (type == 0) {
            return 0;
        } else if (2 == type) {
            return 2;
        } else if (3 == type) {
            return 3;
        } else {
            return 1;
        }
    }


    @IntRange(from = 0, to = 3)
    @Retention(RetentionPolicy.SOURCE)
    public @interface GIE {

    }

}
