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
}
