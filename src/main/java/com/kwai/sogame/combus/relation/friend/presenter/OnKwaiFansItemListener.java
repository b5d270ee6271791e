package com.kwai.sogame.combus.relation.friend.presenter;

import com.kwai.sogame.combus.relation.friend.data.KwaiUserInfo;

/**
 * 快手粉丝中心的用户列表适配器点击事件
 */

public interface OnKwaiFansItemListener {

    /**
     * 邀请快手用户
     */
    void onInviteKwaiUser(KwaiUserInfo userInfo);

    /**
     * 已注册的快手用户加好友
     */
    void onFollowKwaiUserFriend(KwaiUserInfo userInfo);

    /**
     * 点击头像事件
     *
     * @param userInfo 快手用户信息
     */
    void onClickAvatar(KwaiUserInfo userInfo);

}
