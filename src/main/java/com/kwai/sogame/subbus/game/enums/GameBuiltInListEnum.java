/*
 * Holds the GTE marker annotation and a check that a hidden value is the string "10".
 */
package com.kwai.sogame.subbus.game.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class GameBuiltInListEnum {

    @Retention(RetentionPolicy.SOURCE)
    public @interface GTE {
    }

    public static boolean isBuiltInList(String hidden) {
        // Calling equals on the literal makes a null hidden return false instead of throwing.
        return "10".equals(hidden);
    }
}
