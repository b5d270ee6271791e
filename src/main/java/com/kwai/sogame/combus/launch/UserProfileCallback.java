/*
 * Turns the result of a user profile load into a ProfileFetchResultEvent posted on the event bus.
 * A success carries the nickname, avatar, gender and extra info, while a failure carries only the
 * false flag.
 */
package com.kwai.sogame.combus.launch;

import com.kwai.chat.components.clogic.event.EventBusHelper;
import com.kwai.chat.components.user.profile.UserProfileListener;
import com.kwai.chat.components.user.profile.UserProfileResult;
import com.kwai.sogame.combus.event.ProfileFetchResultEvent;
import com.kwai.sogame.combus.relation.profile.data.ProfileBasicInfo;

class UserProfileCallback implements UserProfileListener {
    final LaunchContext launchContext;

    UserProfileCallback(LaunchContext launchContext) {
        this.launchContext = launchContext;
    }

    @Override
    public void onProfileLoaded(UserProfileResult user) {
        // Nickname, avatar and gender are packed into ProfileBasicInfo, and the extra info travels
        // beside it in the event.
        EventBusHelper.post(new ProfileFetchResultEvent(true, new ProfileBasicInfo(user.getNickName(), user.getAvatar(), user.getGender()), user.getExtraInfo()));
    }

    @Override
    public void onProfileLoadFailed() {
        EventBusHelper.post(new ProfileFetchResultEvent(false));
    }
}
