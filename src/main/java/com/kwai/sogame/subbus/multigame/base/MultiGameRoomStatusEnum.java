/*
 * A source-only int annotation limiting room status values to 0..2; setBasicUserInfo's status
 * parameter uses it.
 */
package com.kwai.sogame.subbus.multigame.base;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MultiGameRoomStatusEnum {

    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 0, to = 2)
    public @interface GRSE {
    }

}
