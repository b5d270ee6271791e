/*
 * Receives the profile dialog's action callbacks and relays each one to the chat room view held by
 * the given CommonGameProxy. The view is read from the proxy again on every call. Every callback
 * does nothing while that view is null, so actions that arrive before the view exists, or after it
 * is cleared, are dropped rather than failing.
 */
package com.kwai.sogame.subbus.chatroom.multigame.common;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.chatroom.ui.ChatroomProfileDialog;

/**
 * 对聊天室动作进行代理
 */
class ChatRoomListenerForwarder implements ChatroomProfileDialog.OnProfileActionListener {

    /**
     * The proxy is referenced, not copied. Each callback therefore sees whatever chatRoomView the
     * proxy holds at that moment.
     */
    final CommonGameProxy target;

    ChatRoomListenerForwarder(CommonGameProxy target) {
        this.target = target;
    }

    @Override
    public void onKickOutClick(long uid) {
        if (target.chatRoomView != null) {
            target.chatRoomView.removeMic(uid);
        }
    }

    @Override
    public void onMicAction(int actionType, long uid) {
        if (target.chatRoomView != null) {
            // Action 0 opens, 1 closes the mic; any other value closes it through recycleBitmap, as the
            // chat room tray does.
            if (actionType == 0) {
                target.chatRoomView.updateMicState(true, uid);
            } else if (1 == actionType) {
                target.chatRoomView.updateMicState(false, uid);
            } else {
                target.chatRoomView.recycleBitmap();
            }
        }
    }

    @Override
    public void onFollowClick(UserProfile profile) {
        // Unlike the other profile callbacks, this one also skips a null profile, because it has
        // to read the uid from it.
        if (target.chatRoomView != null && profile != null) {
            target.chatRoomView.onUserLeft(profile.getUid());
        }
    }

    @Override
    public void onInviteClick(long uid) {
        if (target.chatRoomView != null) {
            target.chatRoomView.kickMic(uid);
        }
    }

    @Override
    public void onChatClick(UserProfile profile) {
        if (target.chatRoomView != null) {
            target.chatRoomView.onProfileUpdated(profile);
        }
    }

    @Override
    public void onKnockOutClick(long uid) {
        if (target.chatRoomView != null) {
            target.chatRoomView.onUserJoined(uid);
        }
    }

    @Override
    public void onUnfollowClick(UserProfile profile) {
        if (target.chatRoomView != null) {
            target.chatRoomView.addProfileToMic(profile);
        }
    }
}
