/*
 * Privacy helper: only value 1 counts as private, and values 0 and 2 do not.
 */
package com.kwai.sogame.subbus.chatroom.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Description 聊天室隐私类型
 */

public class ChatRoomPrivacyTypeEnum {

    public static boolean isPrivate(int privacyType) {
        return privacyType == 1;
    }

    @IntRange(from = 0, to = 2)
    @Retention(RetentionPolicy.SOURCE)
    public @interface CRPTE {

    }
}
