/*
 * Handles avatar taps on the game screens. A long click clears the user through the proxy and
 * reports a follow event with the room's game id. A plain click opens a profile dialog with a
 * kick-out button, built from the proxy's profile and achievement maps.
 */
package com.kwai.sogame.subbus.chatroom.multigame.common;

import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.chatroom.data.UserAchievementInfo;
import com.kwai.sogame.subbus.chatroom.multigame.base.AvatarClickListener;
import com.kwai.sogame.subbus.chatroom.ui.ChatroomProfileDialog;

class ProfileClickCallback implements AvatarClickListener {
    final CommonGameProxy proxy;

    ProfileClickCallback(CommonGameProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onAvatarLongClick(long userId) {
        this.proxy.onUserCleared(userId);
        if (this.proxy.roomDetail != null && this.proxy.roomDetail.gameInfo != null) {
            RelationUtils.reportFollowEvent("2", (String) null, this.proxy.roomDetail.gameInfo.gameId, (String) null, userId, (String) null);
        }

    }

    @Override
    public void onAvatarClick(long userId) {
        // No dialog opens without a chat room view, or when the view already contains that user's
        // profile. An unknown uid passes null profile and achievement values to the dialog.
        if (this.proxy.chatRoomView != null && !this.proxy.chatRoomView.containsProfile(this.proxy.profiles.get(userId))) {
            (new ChatroomProfileDialog(this.proxy.activity)).bind(this.proxy.isSelfInRoom(), true,
                    this.proxy.profiles.get(userId),
                    this.proxy.userInfoMap.get(userId), this.proxy.cardListener).showKickoutButton(true).show();
        }

    }
}
