/*
 * Contract for a view that receives the fetched friend profiles and returns a raw transformer from
 * a no-argument bindUntilEvent.
 */
package com.kwai.sogame.subbus.game.bridge;

import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface IGamePreInviteFriendBridge {
    LifecycleTransformer bindUntilEvent();

    void onFetchFriendList(List<Profile> result);
}
