package com.kwai.sogame.subbus.relation.follow;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.mysingleton.SingletonManager;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.AppPushManager;
import com.kwai.sogame.combus.data.MessageToastData;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.subbus.relation.profile.data.UserProfile;

/**
 * Created by FollowApi.postFollowToast and run on the background executor.
 */
final class FollowToastTask implements Runnable {

    final long uid;
    /**
     * Holds the msgId given to postFollowToast and passes it unchanged as the last toast argument.
     */
    final String extra;

    FollowToastTask(long uid, String extra) {
        this.uid = uid;
        this.extra = extra;
    }

    @Override
    public void run() {

        // If no profile is found, the task quietly shows nothing.
        UserProfile profile = RelationUtils.getProfileData(uid, true);
        if (profile == null) {
            return;
        }

        // Fills the toast with the user's avatar and name and three string resources; the leading
        // 2 is passed through as given.
        MessageToastData data = new MessageToastData(
                2,
                profile.getAvatar(),
                profile.getName(),
                AppContext.getContext().getResources().getString(R.string.friend_follow_now),
                AppContext.getContext().getResources().getString(R.string.follow_other),
                AppContext.getContext().getResources().getString(R.string.ignore),
                extra);

        // Display is left to the shared AppPushManager instance.
        SingletonManager.getInstance(AppPushManager.class).showToast(data);
    }
}
