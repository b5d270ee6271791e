/*
 * Declares only a source-retained int marker limited to 0..3 for game-invite origin values; it
 * holds no logic.
 */
package com.kwai.sogame.subbus.chat.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GameInviteFromEmuns {

    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 0L, to = 3L)
    public @interface GIFE {}
}
