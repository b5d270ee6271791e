package com.kwai.sogame.subbus.chat.enums;

/**
 * Chat target types: 0 a single (one-to-one) chat, 1 a discussion (group chat), 2 a game chat room
 * (the temporary chat room of a game's players), 3 a multiplayer game room (the protocol's chat target
 * types: CTT_CHAT_ROOM, CTT_MULTI_PLAYER_ROOM), 5 an official account, 6 a channel.
 */
public final class TargetTypeEnum {

    public static final int SINGLE = 0;
    public static final int DISCUSSION = 1;
    public static final int CHAT_ROOM = 2;
    public static final int TEMP_CHAT_ROOM = 2;
    public static final int MULTI_PLAYER_ROOM = 3;
    public static final int OFFICIAL_ACCOUNT = 5;
    public static final int CHANNEL = 6;

    private TargetTypeEnum() {
    }

    public static String buildKey(long target, int targetType) {
        return target + "_" + targetType;
    }

    public static String buildKey(String target, int targetType) {
        return target + "_" + targetType;
    }

    public static String getKey(long target, int targetType) {
        return buildKey(target, targetType);
    }

    public static String getKey(String target, int targetType) {
        return buildKey(target, targetType);
    }

    public static boolean isSingle(int targetType) {
        return targetType == SINGLE;
    }

    public static boolean isSingleChat(int targetType) {
        return targetType == SINGLE;
    }

    public static boolean isPrivateChat(int targetType) {
        return targetType == SINGLE;
    }

    public static boolean isUserTarget(int targetType) {
        return targetType == SINGLE || targetType == OFFICIAL_ACCOUNT;
    }

    public static boolean isOfficialAccount(int targetType) {
        return targetType == OFFICIAL_ACCOUNT;
    }

    public static boolean isDiscussion(int targetType) {
        return targetType == DISCUSSION;
    }

    public static boolean isGroup(int targetType) {
        return targetType == DISCUSSION;
    }

    public static boolean isGroupChat(int targetType) {
        return targetType == DISCUSSION;
    }

    public static boolean isGroupType(int targetType) {
        return targetType == DISCUSSION;
    }

    public static boolean isGroupTarget(int targetType) {
        return targetType == DISCUSSION;
    }

    public static boolean isMemberTargetType(int targetType) {
        return targetType == DISCUSSION || targetType == CHAT_ROOM || targetType == TEMP_CHAT_ROOM;
    }

    public static boolean isChatRoom(int targetType) {
        return targetType == CHAT_ROOM;
    }

    public static boolean isRoomType(int targetType) {
        return targetType == CHAT_ROOM || targetType == TEMP_CHAT_ROOM || targetType == MULTI_PLAYER_ROOM;
    }

    public static boolean isTempChatRoom(int targetType) {
        return targetType == TEMP_CHAT_ROOM;
    }

    public static boolean isTempRoom(int targetType) {
        return targetType == TEMP_CHAT_ROOM;
    }

    public static boolean isTempConversation(int targetType) {
        return targetType == TEMP_CHAT_ROOM;
    }

    public static boolean isTemporary(int targetType) {
        return targetType == TEMP_CHAT_ROOM;
    }

    public static boolean isInterimChat(int targetType) {
        return targetType == TEMP_CHAT_ROOM;
    }

    public static boolean isMultiPlayerRoom(int targetType) {
        return targetType == MULTI_PLAYER_ROOM;
    }

    public static boolean isMultiPlayerGame(int targetType) {
        return targetType == MULTI_PLAYER_ROOM;
    }

    public static boolean isChannelType(int targetType) {
        return targetType == CHANNEL;
    }

    /** A target with more than one member: a discussion or any room. */
    public static boolean isMulti(int targetType) {
        return isGroupType(targetType) || isRoomType(targetType);
    }

    public static boolean isMultiTarget(int targetType) {
        return isMulti(targetType);
    }
}
