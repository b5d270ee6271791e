/*
 * Opens a chat with the viewed user. If the profile was opened from a chat, it closes the profile
 * instead.
 */
package com.kwai.sogame.combus.relation.profile.activity;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.subbus.chat.ComposeMessageActivity;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;

class UserProfileChatClickListener extends SafeClickListener {

    final UserProfileActivity activity;

    UserProfileChatClickListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        // A null userProfileParam counts as not from chat, so the code goes on to the compose
        // screen.
        if (activity.userProfileParam != null && activity.userProfileParam.isFromChat()) {
            activity.finish();
        } else {
            // Without a loaded profile the tap does nothing. Otherwise nickname, avatar, online
            // status and account type are copied onto the chat target, along with target type 0
            // and room type 3.
            if (activity.profile != null) {
                ChatTargetInfo info = new ChatTargetInfo();
                info.setTargetId(activity.userId);
                info.setTargetType(0);
                info.setTitle(activity.profile.getNickname());
                info.setSubtitle(activity.profile.getAvatar());
                info.setOnlineStatus(activity.profile.getOnlineStatus());
                info.setRoomType(3);
                info.setSendStatus(activity.profile.getAccountType());
                ComposeMessageActivity.startComposeMessage(activity, info);
            }
        }
    }
}
