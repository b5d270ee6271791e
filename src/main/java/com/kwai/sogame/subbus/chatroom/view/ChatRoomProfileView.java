/*
 * Lets a presenter hand a list of audience profiles to the screen and obtain a lifecycle
 * transformer.
 */
package com.kwai.sogame.subbus.chatroom.view;

import com.kwai.sogame.subbus.relation.profile.data.UserProfile;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface ChatRoomProfileView {
    void showAudiences(List<UserProfile> userProfiles);

    LifecycleTransformer bindUntilEvent();
}
