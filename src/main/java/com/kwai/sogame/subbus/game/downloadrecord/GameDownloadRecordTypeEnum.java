/*
 * Tells the two record download types apart: isGame and isEngine return the results of isTypeZero
 * and isTypeOne, so each accepts exactly one value, 0 or 1.
 */
package com.kwai.sogame.subbus.game.downloadrecord;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class GameDownloadRecordTypeEnum {

    public static final boolean isTypeZero(int type) {
        return type == 0;
    }

    public static final boolean isTypeOne(int type) {
        return 1 == type;
    }


    /** A game's own files (type 0). */
    public static final boolean isGame(int type) {
        return isTypeZero(type);
    }

    /** A game engine (type 1). */
    public static final boolean isEngine(int type) {
        return isTypeOne(type);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface GDRT {
    }
}
