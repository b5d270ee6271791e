/*
 * Lets a friend-list presenter tie its streams to the view's destruction and hand it the friends
 * to show.
 */
package com.kwai.sogame.subbus.game.listener;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface GameFriendView {

    LifecycleTransformer bindUntilDestroy();

    void showFriends(List<UserProfile> friendList);

}
