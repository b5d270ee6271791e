/*
 * Identity helper: 2 is owner and 1 is manager. The checks use exact equality, so isManager is
 * false for an owner.
 */
package com.kwai.sogame.subbus.chatroom.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Description 聊天室用户身份
 */

public class ChatRoomUserIdentityEnum {


    public static boolean isOwner(int identity) {
        return identity == 2;
    }

    public static boolean isManager(int identity) {
        return identity == 1;
    }


    @IntRange(from = 0, to = 2)
    @Retention(RetentionPolicy.SOURCE)
    public @interface CRUIE {
    }
}
