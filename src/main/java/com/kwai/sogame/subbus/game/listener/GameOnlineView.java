/*
 * Contract of an online-users list: the presenter passes user ids with flags for more pages and
 * the empty state, then game profiles and online statuses to display.
 */
package com.kwai.sogame.subbus.game.listener;

import com.kwai.sogame.subbus.game.listener.GameLifecycleView;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.subbus.game.data.UserGameProfile;

import java.util.List;

public interface GameOnlineView extends GameLifecycleView {

    void showOnlineUsers(List<Long> userList, boolean hasMore, boolean showEmpty);

    void showGameProfiles(List<UserGameProfile> profileList);

    void updateOnlineStatus(List<OnlineStatus> statusList);
}
