/*
 * Integer ids that name which chat room info field changed, as read by mergeUpdate in
 * ChatRoomInfoData.
 */
package com.kwai.sogame.subbus.chatroom.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Description 聊天室信息更新Id
 */

@Retention(RetentionPolicy.SOURCE)
public @interface ChatRoomInfoUpdateEnum {
    int FIELD_INVALID = 0;
    // 话题
    int FIELD_TOPIC = 1;
    // 背景图
    int FIELD_BACKGROUND_IMG = 2;
    // 聊天室公告
    int FIELD_ANNOUNCEMENT = 3;
    // 座位名
    int FIELD_SEAT_NAME = 4;
    // 聊天室自身主题
    int FIELD_THEME = 5;
    // 房主背景图
    int FIELD_OWNER_BACKGROUND_IMG = 6;

    /**
     * getAllFieldIds builds a new seven-element array on each call, ids 0 through 6 in order, with
     * FIELD_INVALID included.
     */
    class UpdateFieldIds {
        public static int[] getAllFieldIds() {
            return new int[]{FIELD_INVALID, FIELD_TOPIC, FIELD_BACKGROUND_IMG, FIELD_ANNOUNCEMENT, FIELD_SEAT_NAME, FIELD_THEME, FIELD_OWNER_BACKGROUND_IMG};
        }
    }

}
