/*
 * Callbacks for refresh and paging, mic state queries and changes, invites, and users entering,
 * leaving or being kicked, each user given by uid.
 */
package com.kwai.sogame.subbus.chatroom.adapter;

import com.kwai.sogame.subbus.relation.profile.data.UserProfile;

public interface ChatRoomOnlookerCallback {

    void onRefresh();

    boolean isMicOpen(long uid);

    void onInvite(UserProfile profile);

    void onUserEnter(long uid);

    void onUserLeave(long uid);

    void onUserKick(long uid);

    void onMicChanged(boolean newState, long uid);

    boolean canLoadMore();
}
