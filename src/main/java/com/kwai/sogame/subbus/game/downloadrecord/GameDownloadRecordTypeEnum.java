package com.kwai.sogame.subbus.game.downloadrecord;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source-only marker for download type ints. Only types 0 and 1 have checks here.
 */
public final class GameDownloadRecordTypeEnum {

    public static final boolean isTypeZero(int type) {
        return type == 0;
    }

    public static final boolean isTypeOne(int type) {
        return 1 == type;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface GDRT {
    }
}
