/*
 * View contract for the user presenter: receives loaded profiles and kicked user ids, and supplies
 * the lifecycle transformer used to bind those requests.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

import com.kwai.sogame.subbus.relation.profile.data.UserProfile;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface MultiGameProfileView {
    void onProfileLoaded(UserProfile userProfile);

    void onUserKicked(long userId);

    LifecycleTransformer getLifecycleProvider();
}
