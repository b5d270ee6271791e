/*
 * Tests whether an input-status code means the peer is inputting, which is only the value 1 of the
 * annotated 1..4 range.
 */
package com.kwai.sogame.subbus.chat.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ChatInputStatusEnum {

    public static boolean isInputting(@ChatInputStatusEnum.CISE int status) {
        return 1 == status;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 1L, to = 4L)
    public @interface CISE {}
}
