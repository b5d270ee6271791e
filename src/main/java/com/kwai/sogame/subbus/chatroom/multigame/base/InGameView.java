/*
 * Callbacks through which the in-game presenter delivers loaded profiles and removed users, plus
 * the lifecycle transformer its requests bind to.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface InGameView {

    void onProfileLoaded(Profile profile);

    LifecycleTransformer getRxLifecycle();

    void onUserRemoved(long uid);
}
