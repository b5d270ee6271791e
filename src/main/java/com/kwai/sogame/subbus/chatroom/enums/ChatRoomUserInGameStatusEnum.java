package com.kwai.sogame.subbus.chatroom.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 聊天室用户游戏状态
 *
 */

public class ChatRoomUserInGameStatusEnum {
    /**
     * This range of 0 to 4 is checked by lint only. No helper here interprets the values.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 0, to = 4)
    public @interface CRUIGSE {
    }
}
