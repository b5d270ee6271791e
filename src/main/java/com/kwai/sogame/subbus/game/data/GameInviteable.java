package com.kwai.sogame.subbus.game.data;

/**
 * 游戏邀请相关pb数据model统一接口
 */

public interface GameInviteable {
    /**
     * Shared by invite models; each implementer picks which id getRoomId2 returns.
     */
    long getSourceUid();
    String getGameId();
    String getRoomId2();
    int getInviteType();

    /** The key of the invite in the pending-invite map. */
    default String getId() {
        return getRoomId2();
    }

    /** The match type (GameMatchTypeEnum) of the invite. */
    default int getMatchType() {
        return getInviteType();
    }

    default int getInviteSource() {
        return getInviteType();
    }

    default String getInviteRoomId() {
        return getRoomId2();
    }
}
