/*
 * Screen contract for the friend list: the caller pushes a friend map, extra infos, a profile map
 * and a medal data map, and gets a LifecycleTransformer to tie its Rx streams to the screen.
 */
package com.kwai.sogame.combus.relation.friend.view;

import com.kwai.sogame.combus.relation.FriendCreateInfo;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.combus.relation.friend.data.FriendExtraInfo;
import com.kwai.sogame.combus.relation.friend.data.UserMedalData;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;
import java.util.Map;

public interface FriendListView {
    void showFriendMap(Map<Long, Friend> friendMap);

    void showUserList(List<FriendExtraInfo> userList);

    void showProfileMap(Map<Long, FriendCreateInfo> profileMap);

    void showOnlineStatusMap(Map<Long, UserMedalData> onlineStatusMap);

    LifecycleTransformer getLifecycleProvider();
}
