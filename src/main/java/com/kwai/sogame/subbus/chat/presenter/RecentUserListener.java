package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.subbus.chat.data.FriendItem;

/**
 * What the recent-match grid reports about a row: tapped (open the profile), its follow button
 * tapped, long-pressed (offer to remove it from the list).
 */
public interface RecentUserListener {
    void onUserAdded(FriendItem friendItem);

    void onUserRemoved(FriendItem friendItem);

    void onUserUpdated(FriendItem friendItem);
}
