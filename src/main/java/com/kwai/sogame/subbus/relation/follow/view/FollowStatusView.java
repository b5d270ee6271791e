/*
 * Callbacks that deliver a list of user profiles and, separately, a map from user id to online
 * status.
 */
package com.kwai.sogame.subbus.relation.follow.view;

import com.kwai.sogame.subbus.relation.OnlineStatus;
import com.kwai.sogame.subbus.relation.profile.data.UserProfile;

import java.util.List;
import java.util.Map;

/**
 * 关注列表及在线状态接口
 */
public interface FollowStatusView {

    void showUserList(List<UserProfile> friendList);

    void showOnlineStatus(Map<Long, OnlineStatus> map);
}
