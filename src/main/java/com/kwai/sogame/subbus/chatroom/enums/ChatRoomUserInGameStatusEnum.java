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
     * This range of 0 to 4 is checked by lint only: 0 invalid, 1 preparing, 2 ready, 3 playing.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 0, to = 4)
    public @interface CRUIGSE {
    }

    /** Took a seat in the room's game and is preparing (proto PREPARE = 1). */
    public static boolean isPrepared(@CRUIGSE int status) {
        return status == 1;
    }

    /** Readied for the room's game (proto READY = 2). */
    public static boolean isReady(@CRUIGSE int status) {
        return status == 2;
    }

    /** In the game's line-up: preparing or ready. */
    public static boolean isJoined(@CRUIGSE int status) {
        return isPrepared(status) || isReady(status);
    }

    /** Playing the started game (the state after ready). */
    public static boolean isPlaying(@CRUIGSE int status) {
        return status == 3;
    }
}
