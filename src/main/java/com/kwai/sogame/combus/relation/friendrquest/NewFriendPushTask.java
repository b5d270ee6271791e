/*
 * A Runnable that shows an in-app toast for a friend push. It looks up the friend's cached
 * profile, fills a MessageToastData with the push title and message, the profile avatar, localized
 * agree and ignore labels and the given action, then passes it to AppPushManager. With no cached
 * profile nothing is shown.
 */
package com.kwai.sogame.combus.relation.friendrquest;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.AppPushManager;
import com.kwai.sogame.combus.data.MessageToastData;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.friend.data.FriendOnlineData;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

final class NewFriendPushTask implements Runnable {

    final FriendOnlineData friend;
    final String toastAction;

    NewFriendPushTask(FriendOnlineData friend, String toastAction) {
        this.friend = friend;
        this.toastAction = toastAction;
    }

    @Override
    public void run() {
        UserProfile profile = RelationUtils.getCachedProfileData(this.friend.getUid());
        if (profile != null) {
            MessageToastData toastData = new MessageToastData();
            toastData.setTitle(friend.getTitle());
            toastData.setImageUrl(profile.getAvatar());
            toastData.setContent(friend.getMessage());
            toastData.setAgreeText(AppContext.getApplication().getResources().getString(
                    R.string.app_push_chat));
            toastData.setIgnoreText(AppContext.getApplication().getResources().getString(
                    R.string.ignore));
            // toastAction becomes the toast's jump URL unchanged.
            toastData.setJumpUrl(toastAction);
            toastData.setType(3);
            AppPushManager.getInstance().dispatchToast(toastData);
        }
    }
}
