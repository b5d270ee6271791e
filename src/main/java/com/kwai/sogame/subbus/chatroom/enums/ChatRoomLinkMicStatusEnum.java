package com.kwai.sogame.subbus.chatroom.enums;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;

/**
 * Link-mic status of a chat room user, as the room's user status carries it: 0 no link mic,
 * 1 holds a mic but is not speaking online yet (waiting), 2 linked and online on the mic.
 */
public final class ChatRoomLinkMicStatusEnum {

    public static final int INVALID = ImGameMultiPlayerChatRoom.LINK_MIC_STATUS_INVALID;
    public static final int OFFLINE = ImGameMultiPlayerChatRoom.OFFLINE_LINK_MIC;
    public static final int ONLINE = ImGameMultiPlayerChatRoom.ONLINE_LINK_MIC;

    private ChatRoomLinkMicStatusEnum() {
    }

    public static boolean isOnMic(int status) {
        return status == ONLINE;
    }

    public static boolean isLinked(int status) {
        return status == ONLINE;
    }

    public static boolean isOnline(int status) {
        return status == ONLINE;
    }

    public static boolean isLinkMicActive(int status) {
        return status == ONLINE;
    }

    public static boolean isPending(int status) {
        return status == OFFLINE;
    }

    public static boolean isWaiting(int status) {
        return status == OFFLINE;
    }

    /** The user holds a mic, online or not. */
    public static boolean isLinkMic(int status) {
        return status == OFFLINE || status == ONLINE;
    }
}
