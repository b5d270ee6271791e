/*
 * Holds NFRCT, a source-only annotation that limits annotated ints to the range 0 to 2.
 */
package com.kwai.sogame.combus.relation.friendrquest.consts;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FriendConst {

    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 0, to = 2)
    public @interface NFRCT {
    }
}
