package com.kuaishou.im.game.nano;

/**
 * These ints share values across groups (PREPARE, PRIVATE and SYS_MSG are all 1), so a bare number
 * means something only next to the field that holds it.
 */
public interface ImGameMultiPlayerChatRoom {
    public static final int ACTION_MSG = 2;
    public static final int CHAT_ROOM_STATUS_INVALID = 0;
    public static final int CRPT_INVALID = 0;
    public static final int DESTROY = 3;
    public static final int LEAVE = 4;
    public static final int LINK_MIC_STATUS_INVALID = 0;
    public static final int MPCR_UNKNOWN = 0;
    public static final int NOT_PLAY_GAME = 2;
    public static final int OFFLINE = 3;
    public static final int OFFLINE_LINK_MIC = 1;
    public static final int ONLINE_LINK_MIC = 2;
    public static final int PLAYING_GAME = 1;
    public static final int PREPARE = 1;
    public static final int PRIVATE = 1;
    public static final int PUBLIC = 2;
    public static final int READY = 2;
    public static final int SYS_MSG = 1;
    public static final int USER_IN_GAME_STATUS_INVAID = 0;
}
