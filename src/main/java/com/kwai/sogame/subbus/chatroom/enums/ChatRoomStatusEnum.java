/*
 * Status helper: 1 is active and 3 is closed, while 0 and 2 satisfy neither check.
 */
package com.kwai.sogame.subbus.chatroom.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Description 聊天室状态类型
 */

public class ChatRoomStatusEnum {

    public static boolean isActive(int status) {
        return status == 1;
    }

    public static boolean isClosed(int status) {
        return status == 3;
    }

    @IntRange(from = 0, to = 3)
    @Retention(RetentionPolicy.SOURCE)
    public @interface CRSE {

    }
}
