package com.kwai.sogame.subbus.linkmic.enums;

/**
 * The link-mic target types that the link-mic manager sets: 1 a game, 2 a one-to-one talk,
 * 3 a multi-user target, 4 a chat room.
 */
public final class LinkMicTargetTypeEnum {

    public static final int GAME = 1;
    public static final int TALK = 2;
    public static final int MULTI = 3;
    public static final int CHAT_ROOM = 4;

    private LinkMicTargetTypeEnum() {
    }

    public static boolean isMulti(int targetType) {
        return targetType == MULTI || targetType == CHAT_ROOM;
    }

    public static boolean isMultiTarget(int targetType) {
        return isMulti(targetType);
    }

    public static boolean isChatRoom(int targetType) {
        return targetType == CHAT_ROOM;
    }

    public static boolean isRoomType(int targetType) {
        return targetType == CHAT_ROOM;
    }

    /** Targets whose speaking state is read from the engine rather than from the own mic switch. */
    public static boolean isEngineStateType(int targetType) {
        return isMulti(targetType);
    }
}
