/*
 * Social action callbacks, each taking the id of the user acted on.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

public interface OnGameSocialListener {
    // 显示个人信息
    void onShowProfile(long userId);

    // 加好友
    void onAddFriend(long userId);
}
