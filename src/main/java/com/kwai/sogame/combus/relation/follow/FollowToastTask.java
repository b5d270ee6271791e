/*
 * Builds and dispatches an in-app follow toast for one user, run by FollowApi.showFollowToast on
 * the long-task pool. run looks up the profile through RelationUtils.getProfileData with true and
 * does nothing if none is found. Otherwise it fills a MessageToastData with the avatar, the
 * nickname, three string resources and the caller's source, and hands it to AppPushManager.
 */
package com.kwai.sogame.combus.relation.follow;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.AppPushManager;
import com.kwai.sogame.combus.data.MessageToastData;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

final class FollowToastTask implements Runnable {

    final long userId;
    final String source;

    FollowToastTask(long userId, String source) {
        this.userId = userId;
        this.source = source;
    }

    @Override
    public void run() {
        UserProfile profile = RelationUtils.getProfileData(userId, true);
        if (profile != null) {
            MessageToastData mtData = new MessageToastData(2, profile.getAvatar(),
                    profile.getNickname(),
                    AppContext.getApplication().getResources().getString(R.string.friend_follow_now),
                    AppContext.getApplication().getResources().getString(R.string.follow_other),
                    AppContext.getApplication().getResources().getString(R.string.ignore),
                    source);
            AppPushManager.getInstance().dispatchToast(mtData);
        }
    }
}
