/*
 * Contract for a screen listing chat-room member profiles, with an untyped lifecycle transformer
 * for Rx streams.
 */
package com.kwai.sogame.subbus.chatroom.iview;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface ChatRoomMemberView {
    void showMembers(List<UserProfile> members);

    LifecycleTransformer bindLifecycle();
}
