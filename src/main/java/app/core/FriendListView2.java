/*
 * Callbacks a friend-list screen implements to receive the friend list and the Long-keyed maps of
 * friends, online status and medal data, plus an RxLifecycle transformer.
 */
package app.core;

import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.combus.relation.friend.data.FriendExtraInfo;
import com.kwai.sogame.combus.relation.friend.data.UserMedalData;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;

import java.util.List;
import java.util.Map;

/**
 * 好友列表数据view接口
 **/

public interface FriendListView2 {

    /**
     * The list carries FriendExtraInfo items, while the maps below are keyed by Long.
     */
    void showFriendList(List<FriendExtraInfo> friendList);

    /**
     * Receives friends keyed by Long user id.
     */
    void showFriendMap(Map<Long, Friend> sortedKuaishouFriendMap);

    com.trello.rxlifecycle2.LifecycleTransformer lifecycleProvider();

    /**
     * Receives online status keyed by Long user id.
     */
    void showOnlineStatus(Map<Long, OnlineStatus> friendOnlineStatusMap);

    void showFollowers(Map<Long, UserMedalData> medalListMap);
}
