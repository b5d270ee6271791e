/*
 * Gift animation callbacks: set or clear the target user, and look up a user's animation position.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

public interface OnGameGiftListener {
    /**
     * 设置送礼动画对象
     *
     * @param giftTargetUserId 目标用户id
     */
    void onGiftTargetSet(long giftTargetUserId);

    /**
     * 清空送礼动画对象
     */
    void onGiftTargetClear();

    /**
     * 获取礼物动画位置
     */
    int[] onGiftLocationReturn(long userId);
}
