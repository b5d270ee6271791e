/*
 * Integer constants for timer task types, with a source-only annotation TTTE; only type 1,
 * notification, is defined and tested.
 */
package com.kwai.sogame.combus.timer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TimerTaskTypeEnum {
    @Retention(RetentionPolicy.SOURCE)
    public @interface TTTE {
    }

    // type 1 is the notification task
    public static final int TYPE_NOTIFICATION = 1;

    public static boolean isNotificationType(int type) {
        return type == 1;
    }
}
