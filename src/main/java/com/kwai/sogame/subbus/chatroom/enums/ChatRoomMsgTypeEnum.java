/*
 * Message type helper: only type 2 counts as special, and the annotation marks 0..2 as the valid
 * range for lint.
 */
package com.kwai.sogame.subbus.chatroom.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Description 聊天室消息类型
 */

public class ChatRoomMsgTypeEnum {

    public static boolean isSpecialMessageType(int messageType) {
        return messageType == 2;
    }

    @IntRange(from = 0, to = 2)
    @Retention(RetentionPolicy.SOURCE)
    public @interface CRMTE {
    }
}
