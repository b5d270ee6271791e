/*
 * Opens a ChatroomProfileDialog when a seat avatar is clicked. The dialog uses the presenter's
 * cached profile, the cached achievement info and the presenter's dialog listener. Long clicks do
 * nothing.
 */
package com.kwai.sogame.subbus.chatroom.themeroom.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.chatroom.multigame.base.AvatarClickListener;
import com.kwai.sogame.subbus.chatroom.ui.ChatroomProfileDialog;

class ProfileClickHandler implements AvatarClickListener {

    final ChatRoomThemePresenter presenter;

    ProfileClickHandler(ChatRoomThemePresenter p) {
        presenter = p;
    }

    @Override
    public void onAvatarClick(long userId) {
        // A uid with no cached profile is only logged, and no dialog opens.
        if (presenter.profileMap.get(userId) == null) {
            Logger.warn("ChatRoomThemeManager", "onShowProfile profile is null, userId=" + userId);
            return;
        }
        // The dialog opens only when a ChatRoomView is bound and it reports that it does not
        // contain this profile.
        if (presenter.chatRoomView != null && !presenter.chatRoomView.containsProfile(presenter.profileMap.get(userId))) {
            new ChatroomProfileDialog(presenter.activity).bind(presenter.isOwner(), true,
                    presenter.profileMap.get(userId),
                    presenter.seatUserMap.get(userId),
                    presenter.profileDialogListener).show();
        }
    }

    @Override
    public void onAvatarLongClick(long userId) {

    }
}
