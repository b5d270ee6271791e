/*
 * Holds only string constants for jump parameters, implicitly public static final, so every user
 * shares the same values.
 */
package com.kwai.sogame.combus.jump;

/**
 * 跳转参数
 */
public interface JumpExtras {

    String SCHEME = "sogame";

    /**
     * Unlike the lowercase keys, this value repeats its own name.
     */
    String EXTRA_JUMP_URI = "EXTRA_JUMP_URI";

    String FROM_PUSH = "frompush";

    String FROM = "from";

    /**
     * 房间ID
     */
    String ROOM_ID = "roomid";

    /**
     * 游戏ID
     */
    String GAME_ID = "gameid";

    /**
     * 用户ID
     */
    String UID = "uid";

}
