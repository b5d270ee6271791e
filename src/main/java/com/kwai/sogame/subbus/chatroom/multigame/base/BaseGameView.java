/*
 * View side of BasePresenter: it receives loaded profiles and cleared seats, and it supplies the
 * lifecycle transformer the presenter's requests are composed with.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface BaseGameView {

    void onProfileLoaded(UserProfile profile);

    void onSeatCleared(long userId);

    LifecycleTransformer provideLifecycle();
}
