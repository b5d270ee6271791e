/*
 * Routes profile dialog actions to the presenter's ChatRoomView, and does nothing while no view is
 * bound. Each callback makes exactly one ChatRoomView call as written below; the called method is
 * not always the one its name suggests, such as invite calling kickMic.
 */
package com.kwai.sogame.subbus.chatroom.themeroom.presenter;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.chatroom.ui.ChatroomProfileDialog;

class SeatActionListener implements ChatroomProfileDialog.OnProfileActionListener {

    final ChatRoomThemePresenter presenter;

    SeatActionListener(ChatRoomThemePresenter p) {
        presenter = p;
    }

    @Override
    public void onInviteClick(long userId) {
        if (presenter.chatRoomView != null) {
            presenter.chatRoomView.kickMic(userId);
        }
    }

    @Override
    public void onKnockOutClick(long userId) {
        if (presenter.chatRoomView != null) {
            presenter.chatRoomView.onUserJoined(userId);
        }
    }

    @Override
    public void onUnfollowClick(UserProfile profile) {
        if (presenter.chatRoomView != null) {
            presenter.chatRoomView.addProfileToMic(profile);
        }
    }

    @Override
    public void onFollowClick(UserProfile profile) {
        // Only this callback also checks for a null profile, because it needs the profile's uid.
        if (presenter.chatRoomView != null && profile != null) {
            presenter.chatRoomView.onUserLeft(profile.getUid());
        }
    }

    @Override
    public void onChatClick(UserProfile profile) {
        if (presenter.chatRoomView != null) {
            presenter.chatRoomView.onProfileUpdated(profile);
        }
    }

    @Override
    public void onKickOutClick(long userId) {
        if (presenter.chatRoomView != null) {
            presenter.chatRoomView.removeMic(userId);
        }
    }

    @Override
    public void onMicAction(int state, long userId) {
        if (presenter.chatRoomView != null) {
            // State 0 calls updateMicState with true and state 1 calls it with false. Any other
            // value calls recycleBitmap instead.
            if (state == 0) {
                presenter.chatRoomView.updateMicState(true, userId);
            } else if (1 == state) {
                presenter.chatRoomView.updateMicState(false, userId);
            } else {
                presenter.chatRoomView.recycleBitmap();
            }
        }
    }
}
