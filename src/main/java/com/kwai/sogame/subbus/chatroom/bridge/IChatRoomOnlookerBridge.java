/*
 * Declares the callbacks for the onlooker list, which receives fetched profiles and binds streams
 * to the view lifecycle.
 */
package com.kwai.sogame.subbus.chatroom.bridge;

import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface IChatRoomOnlookerBridge {
    LifecycleTransformer bindUntilEvent();
    void onFetchProfile(List<Profile> profileList);
}
