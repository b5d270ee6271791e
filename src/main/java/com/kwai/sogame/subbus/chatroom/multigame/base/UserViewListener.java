/*
 * Callbacks from a seat user view: seat change, avatar click and user kicked.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

import com.kwai.sogame.subbus.relation.profile.data.UserProfile;

public interface UserViewListener {
    void onSeatUserChanged(BaseChatMultiGameUserView view, long userId);

    void onAvatarClicked(UserProfile profile);

    void onUserKicked2(long userId);
}
