/*
 * Declares display callbacks for room member profiles, online status entries, an online count, and
 * a list of online user ids reported with a success flag and an invited flag.
 */
package app.core;

import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.subbus.game.data.RoomMemberProfile;

import java.util.List;

public interface FriendOnlineView extends FragmentLifecycle {

    void showMemberList(List<RoomMemberProfile> profileList);

    void showOnlineStatus(List<OnlineStatus> list);

    void showOnlineCount(int count);

    void showOnlineUsers(List<Long> list, boolean success, boolean invited);
}
